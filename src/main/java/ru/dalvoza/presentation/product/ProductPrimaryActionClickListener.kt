/*
 * Forwards a tap on the product's primary action to the presenter's pickup-now handler, at most
 * once per 500 ms.
 */
package ru.dalvoza.presentation.product

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ProductPrimaryActionClickListener(
    val lastClickTime: Ref.LongRef,
    val fragment: ProductFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Повторные клики в течение 500 мс игнорируются
        if (elapsedRealtime > lastClickTime.element) {
            // The comparison above is strict, so a tap at exactly this stored time is still
            // ignored.
            lastClickTime.element = elapsedRealtime + 500L
            fragment.presenter.onPickupNowClick()
        }
    }
}
