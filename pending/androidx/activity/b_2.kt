/*
 * Gathers several unrelated single-method implementations and static helpers in one class. An
 * instance serves as a no-op reducer and listener event, as a factory for playback collectors,
 * container extractors and DRM objects, and as a delegating instance factory. The class has no
 * fields, so one instance can fill every role at once. The companion helpers are stateless
 * shortcuts for parcel reads, string building, composer calls, map puts and navigation.
 */
package androidx.activity

import analytics.PlaybackCollector
import analytics.PlaybackListener
import android.media.UnsupportedSchemeException
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.q1_2
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.drm.g_2
import androidx.media3.exoplayer.drm.h_2
import com.google.android.gms.internal.mlkit_vision_barcode.zzfc
import com.google.android.gms.internal.mlkit_vision_barcode.zzfg
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.DependencyContainer
import components.InstanceFactory
import extractor.ContainerExtractor
import extractor.ExtractorProvider
import extractors.DefaultContainerExtractor
import java.util.UUID
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import app.navigation.DefaultRouter
import app.navigation.FragmentScreen
import app.navigation.PopToScreen
import reducer.StateReducer
import util.ListenerRegistry
import util.Logger
import util.TimeSource

class b_2() : com.google.common.base.c_2<TimeSource?, PlaybackCollector>, InstanceFactory<Any>,
    StateReducer<Any, Any>, ListenerRegistry.Event<PlaybackListener>, g_2.c_2, ExtractorProvider {

    constructor(eventTime: PlaybackListener.EventInfo?, label: String?, first: Long, second: Long) : this()

    /**
     * Returns state unchanged for every action, so dispatching through this reducer never alters
     * state.
     */
    override fun reduce(state: Any, action: Any): Any {
        return state
    }

    /**
     * Creates a new PlaybackCollector on each call and passes the clock through even when it is
     * null.
     */
    override fun apply(clock: TimeSource?): PlaybackCollector {
        return PlaybackCollector(clock)
    }

    override fun createExtractors(): Array<ContainerExtractor> {
        // Each call returns a new one-element array holding a new extractor, so separate calls
        // share nothing.
        return arrayOf<ContainerExtractor>(DefaultContainerExtractor())
    }

    // Falls back to a no-op DRM when the framework one cannot be created.
    override fun d(uuid: UUID): g_2 {
        val error: UnsupportedDrmException
        try {
            // On success the framework-backed object is returned at once; each catch only wraps
            // the failure, with 1 for an unsupported scheme and 2 for any other exception.
            return h_2(uuid)
        } catch (e: UnsupportedSchemeException) {
            error = UnsupportedDrmException(1, e)
        } catch (e: Exception) {
            error = UnsupportedDrmException(2, e)
        }
        Logger.warn("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".")
        return androidx.media3.exoplayer.drm.e_2()
    }

    override fun create(container: DependencyContainer): Any {
        // Builds the instance by handing the whole container to FirebaseSessionsRegistrar.b.
        return FirebaseSessionsRegistrar.b(container)
    }

    /**
     * Leaves the listener untouched, so raising this event does nothing.
     */
    override fun invoke(listener: PlaybackListener) {
    }

    companion object {
        @JvmStatic
        fun e(parcelableCreator: Parcelable.Creator<*>,
        parcel: Parcel, list: ArrayList<Any?>, i: Int, i2: Int): Int {
            // Reads one object with the creator at the parcel's current position and returns i +
            // i2, e.g. i = 8 and i2 = 4 give 12.
            list.add(parcelableCreator.createFromParcel(parcel))
            return i + i2
        }

        @JvmStatic
        fun g(clazz: Class<*>,
        parcel: Parcel, list: ArrayList<Any?>, i: Int, i2: Int): Int {
            // Like e, but uses readParcelable with clazz's class loader, so the parcel must hold a
            // value written by writeParcelable.
            list.add(parcel.readParcelable<Parcelable>(clazz.classLoader))
            return i + i2
        }

        @JvmStatic
        fun h(i: Int): zzfg {
            val builder: zzfc = zzfc()
            builder.zza(i)
            return builder.zzb()
        }

        @JvmStatic
        fun i(str: String,
        num1: Int,
        infix: String?,
        sek: Int,
        sfx: String?): String {
            // Concatenates in argument order, and a null string appears as the text null, e.g.
            // "a", 1, "-", 2, null gives "a1-2null".
            val sb = java.lang.StringBuilder(str)
            sb.append(num1)
            sb.append(infix)
            sb.append(sek)
            sb.append(sfx)
            return sb.toString()
        }

        @JvmStatic
        fun j(appendable: java.lang.StringBuilder, i: Int, c: Char): String {
            // Appends to the caller's builder in place and returns all of its text, e.g. "x" with
            // 5 and ':' gives "x5:".
            appendable.append(i)
            appendable.append(c)
            return appendable.toString()
        }

        @JvmStatic
        fun k(appendable: java.lang.StringBuilder, j: Long, c: Char): String {
            appendable.append(j)
            appendable.append(c)
            return appendable.toString()
        }

        @JvmStatic
        fun l(pre: String, v: Long, post: String?): java.lang.StringBuilder {
            // Returns the builder instead of a String, so more text can be appended before
            // toString.
            val sb = java.lang.StringBuilder(pre)
            sb.append(v)
            sb.append(post)
            return sb
        }

        @JvmStatic
        fun m(pre: String, s1: String?, s2: String?): java.lang.StringBuilder {
            val sb = java.lang.StringBuilder(pre)
            sb.append(s1)
            sb.append(s2)
            return sb
        }

        @JvmStatic
        fun n(composer: ComposerImpl, i: Int, flag: Boolean): NoWhenBranchMatchedException {
            // Calls composer.u with i and then composer.Y with flag, and returns a new
            // NoWhenBranchMatchedException without throwing it.
            composer.u(i)
            composer.Y(flag)
            return NoWhenBranchMatchedException()
        }

        @JvmStatic
        fun o(view: ImageView?, expression: String?): Ref.LongRef {
            // Throws a NullPointerException naming expression when view is null; otherwise returns
            // a new LongRef whose element starts at 0.
            Intrinsics.checkNotNullExpressionValue(view, expression)
            return Ref.LongRef()
        }

        @JvmStatic
        fun p(i: Int, composableLambda: ComposableLambdaImpl,
        state: q1_2, composer: ComposerImpl, i2: Int) {
            // Invokes the lambda with state, composer and i first, and only then calls composer.u
            // with i2.
            composableLambda.z0(state, composer, i)
            composer.u(i2)
        }

        @JvmStatic
        fun q(i: Int, hashMap: HashMap<String?, Int>, key1: String?, i2: Int, key2: String?) {
            // When key1 equals key2 the second put wins, so that key maps to i2.
            hashMap.put(key1, i)
            hashMap.put(key2, i2)
        }

        @JvmStatic
        fun r(i: Int, function2: Function2<ComposerImpl, Int, Unit>,
        composer: ComposerImpl, b: Boolean, b2: Boolean) {
            function2.invoke(composer, i)
            composer.Y(b)
            composer.Y(b2)
        }

        @JvmStatic
        fun s(key: FragmentScreen, result: Boolean,
        navigation: DefaultRouter) {
            // Wraps key and result in a PopToScreen command and hands it to the router.
            navigation.navigate(PopToScreen(key, result))
        }

        // Throws for any non-null object; only null is expected here.
        @JvmStatic
        fun t(obj: Any?) {
            if (obj != null) {
                throw ClassCastException()
            }
        }
    }
}
