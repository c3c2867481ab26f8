/*
 * Puts many unrelated callback interfaces on one class, with several behaviours chosen by the kind
 * fixed at construction. The JSON reader, the Bundle restorer, the single-object consumer and
 * apply each switch on kind. Any value they do not list goes to a default branch, so an odd kind
 * still produces a result instead of an error. The other methods ignore kind. Each branch casts
 * its Object argument to its own type, so a kind paired with the wrong argument ends in a
 * ClassCastException.
 */
package callbacks;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.camera.core.impl.o_2;
import androidx.compose.ui.graphics.colorspace.e_2;
import androidx.media3.common.d_2;
import androidx.media3.common.j_2;
import androidx.media3.common.k_2;
import androidx.media3.common.q_2;
import androidx.media3.common.s_2;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoTimeoutException;
import androidx.media3.exoplayer.b0_2;

import b3.g_2;
import b3.l_2;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.collect.ImmutableList;
import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.internal.p_2;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.Xl;
import io.appmetrica.analytics.impl.g6_2;
import io.appmetrica.analytics.impl.ii_2;
import io.sentry.h1_2;
import io.sentry.hints.h_2;
import io.sentry.util.c_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Objects;

import kf.f_2;

import oa.b_2;

import ru.dalvoza.domain.shop.Shop;
import ru.dalvoza.presentation.shops.list.ShopListView;

import ya.n_2;

public final class MultiCallback implements o_2, d_2.a_2, l_2.a_2, g_2, k4.g_2.a_2, n_2.a_2, p_2.a_2, f_2.a_2, cf.a_2.a_3, me.a_2.a_3, SuccessContinuation, FunctionWithThrowable, g6_2, c_2.a_2, ShopListView.ShopClickListener {
    // Selects which of the callback behaviours this instance provides
    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    // Matches the ids "COMM" and "MLLT"; for version 2 the last character is not checked
    @Override
    public final boolean d(int version, int c0, int c1, int c2, int c3) {
        // The fourth code is compared only when version is not 2. For example, d(2, 67, 79, 77, 0)
        // returns true, while d(3, 67, 79, 77, 0) returns false because 0 is not 77.
        return c0 == 67 && c1 == 79 && c2 == 77 && (version == 2 || c3 == 77) || c0 == 77 && c1 == 76 && c2 == 76 && (version == 2 || c3 == 84);
    }

    @Override
    public final boolean a(Throwable th) {
        return ii_2.a(th);
    }

    @Override
    public final void g(cf.b_2 value) {
    }

    @Override
    public final String h(Context context) {
        // The four features are checked in a fixed order and the first one present wins. A device
        // reporting both television and watch therefore yields "tv". With none of them present the
        // result is the empty string, not null.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
    }

    @Override
    public final Object i(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            case 19:
                return me.a_2.b(jsonReader);
            default:
                return me.a_2.a(jsonReader);
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Each call builds a fresh ExoTimeoutException, wraps it in a new ExoPlaybackException
        // with the arguments 2 and 1003, and passes it to the listener's e0.
        androidx.media3.common.p_2.c_2 listener = (androidx.media3.common.p_2.c_2) obj;
        int ignored = b0_2.j0;
        ExoTimeoutException exception = new ExoTimeoutException(1);
        listener.e0(new ExoPlaybackException(exception, 2, 1003));
    }

    @Override
    public final d_2 l(Bundle bundle) {
        d_2 bundleable;
        int i = this.kind;
        boolean z = true;
        // Only kinds 1, 2 and 4 have their own branches. Every other kind rebuilds an
        // ExoPlaybackException from the bundle.
        switch (i) {
            case 1: {
                String key = j_2.e;
                // z is true, so the value passed is true exactly when the int under q_2.a equals
                // 0. A bundle without that key reads -1 and passes false.
                sc.f_2.b(bundle.getInt(q_2.a, -1) != 0 ? false : z);
                // An absent flag under j_2.e reads as false and gives the no-argument j_2. The
                // second flag is read only when the first one is true.
                bundleable = bundle.getBoolean(j_2.e, false) ? new j_2(bundle.getBoolean(j_2.f, false)) : new j_2();
                break;
            }
            case 2:
                // Both nested bundles are optional. A missing one leaves its config null and skips
                // its restorer.
                Bundle bundle2 = bundle.getBundle(k_2.f_2.l);
                k_2.d_2 subConfig = bundle2 == null ? null : (k_2.d_2) k_2.d_2.q.l(bundle2);
                Bundle bundle3 = bundle.getBundle(k_2.f_2.m);
                k_2.a_2 extraConfig = bundle3 != null ? (k_2.a_2) k_2.a_2.c.l(bundle3) : null;
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(k_2.f_2.n);
                ImmutableList immutableList = parcelableArrayList == null ? ImmutableList.z() : b3.b_2.a(new e_2(4), parcelableArrayList);
                ArrayList parcelableArrayList2 = bundle.getParcelableArrayList(k_2.f_2.p);
                ImmutableList immutableList2 = parcelableArrayList2 == null ? ImmutableList.z() : b3.b_2.a(k_2.i_2.o, parcelableArrayList2);
                long j = bundle.getLong(k_2.f_2.q, -9223372036854775807L);
                // The Uri is the one required field, and Objects.requireNonNull throws
                // NullPointerException when it is absent. This branch returns directly and skips
                // the shared return.
                k_2.f_2 result = new k_2.f_2(Objects.requireNonNull((Uri) bundle.getParcelable(k_2.f_2.j)), bundle.getString(k_2.f_2.k), subConfig, extraConfig, immutableList, bundle.getString(k_2.f_2.o), immutableList2, null, j);
                return result;
            case 4: {
                String key = s_2.e;
                // This is the same check as for kind 1, except the int under q_2.a must equal 3.
                sc.f_2.b(bundle.getInt(q_2.a, -1) != 3 ? false : z);
                bundleable = bundle.getBoolean(s_2.e, false) ? new s_2(bundle.getBoolean(s_2.f, false)) : new s_2();
                break;
            }
            default:
                return new ExoPlaybackException(bundle);
        }
        return bundleable;
    }

    @Override
    public final Task then(Object obj) {
        ConfigFetchHandler.a_2 response = (ConfigFetchHandler.a_2) obj;
        // Whatever the fetch response holds, the result is a Task that is already complete with a
        // null value.
        return Tasks.forResult(null);
    }

    @Override
    public final Object a(androidx.datastore.preferences.protobuf.f_2 message) throws GeneralSecurityException {
        md.h_2 parameters = (md.h_2) message;
        nd.b_2 b_2Var = new nd.b_2();
        // The object is built before the check but is returned only when the compatibility check
        // passes. Otherwise GeneralSecurityException ends the call.
        if (!TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO.a()) {
            throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        }
        return b_2Var;
    }

    @Override
    public final void b(Object obj) {
        // Kind 8 calls a() on the argument and kind 9 releases its field b. Every other kind casts
        // the argument to h_2 and calls a().
        switch (this.kind) {
            case 8:
                ((androidx.media3.exoplayer.drm.b_2.a_2) obj).a();
                break;
            case 9:
                ((androidx.media3.exoplayer.source.p_2.b_2) obj).b.release();
                break;
            default:
                Charset charset = h1_2.g;
                ((h_2)obj).a();
                break;
        }
    }

    @Override
    public final void onShopClick(Shop shop) {
        ShopListView.noopShopClick(shop);
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 11:
                Cursor cursor = (Cursor)obj;
                b_2 ignored = n_2.f;
                // Each call advances the cursor by exactly one row, so repeated calls walk it.
                // Kind 11 boxes column 0 as a Long, or returns null once no row remains. Kind 12
                // returns only whether a row was there.
                return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
            case 12:
                return ((Cursor)obj).moveToNext();
            default:
                return Xl.b((Activity)obj);
        }
    }
}
