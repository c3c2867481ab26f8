/*
 * Debounces clicks that reload the promo code: a click reaches the presenter only after the shared
 * deadline has passed.
 */
package ru.dalvoza.presentation.promotion.promocode.details

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

internal class PromoCodeDetailsClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: PromoCodeDetailsFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val elapsedRealTime = SystemClock.elapsedRealtime()
        if (elapsedRealTime > lastClickTime.element) {
            // Example: a click at 10000 ms moves the deadline to 10500, so a click at 10300 is
            // ignored and one at 10501 reloads.
            lastClickTime.element = elapsedRealTime + 500L
            fragment.presenter.loadPromoCode()
        }
    }
}
