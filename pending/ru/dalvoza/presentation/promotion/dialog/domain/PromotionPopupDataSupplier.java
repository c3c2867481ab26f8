/*
 * Builds an r0_2 from nine stored objects, each resolved only at call time. The constructor just
 * keeps the arguments in order; zza() casts each field to v_2, calls its zza(), and casts that
 * result to the type expected at the same position of the r0_2 constructor. The second slot is the
 * exception: the v_2 itself goes to u_2.a instead of its zza() result. Because nothing is checked
 * at construction, a wrong object in any slot surfaces as a ClassCastException only when zza()
 * runs, and each zza() call resolves the slots again and returns a new r0_2.
 */
package ru.dalvoza.presentation.promotion.dialog.domain;

import com.google.android.play.core.assetpacks.c1_2;
import com.google.android.play.core.assetpacks.d1_2;
import com.google.android.play.core.assetpacks.d2_2;
import com.google.android.play.core.assetpacks.l1_2;
import com.google.android.play.core.assetpacks.n0_2;
import com.google.android.play.core.assetpacks.p1_2;
import com.google.android.play.core.assetpacks.r0_2;
import com.google.android.play.core.assetpacks.u1_2;
import com.google.android.play.core.assetpacks.w1_2;

import uc.u_2;
import uc.v_2;

// Fields are untyped: zza() reads them as v_2 suppliers, PromotionPopupStoreFactoryProvider as mi.a_2 providers.
public final class PromotionPopupDataSupplier implements v_2 {

    public final Object firstProvider;
    public final Object secondProvider;
    public final Object thirdProvider;
    public final Object fourthProvider;
    public final Object fifthProvider;
    public final Object sixthProvider;
    public final Object seventhProvider;
    public final Object eighthProvider;
    public final Object ninthProvider;

    /**
     * Every parameter is Object, so swapping any two arguments still compiles; the slot position
     * alone decides which r0_2 argument a value feeds.
     */
    public PromotionPopupDataSupplier(Object firstProvider, Object secondProvider, Object thirdProvider, Object fourthProvider, Object fifthProvider, Object sixthProvider, Object seventhProvider, Object eighthProvider, Object ninthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
    }

    @Override
    public final Object zza() {
        // Arguments are evaluated left to right, so firstProvider is resolved before u_2.a sees
        // secondProvider, and a failed cast in an early slot stops the later slots from being
        // resolved.
        return new r0_2((c1_2) ((v_2) this.firstProvider).zza(), u_2.a((v_2) this.secondProvider), (n0_2) ((v_2) this.thirdProvider).zza(), (d2_2) ((v_2) this.fourthProvider).zza(), (l1_2) ((v_2) this.fifthProvider).zza(), (p1_2) ((v_2) this.sixthProvider).zza(), (u1_2) ((v_2) this.seventhProvider).zza(), (w1_2) ((v_2) this.eighthProvider).zza(), (d1_2) ((v_2) this.ninthProvider).zza());
    }
}
