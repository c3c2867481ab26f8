/*
 * Forwards a tap on the product's secondary action to the presenter's add-size-to-cart handler, at
 * most once per 500 ms.
 */
package ru.dalvoza.presentation.product

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ProductSecondaryActionClickListener(
    val lastClickTime: Ref.LongRef,
    val fragment: ProductFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Повторные клики в течение 500 мс игнорируются
        if (elapsedRealtime > lastClickTime.element) {
            // The window lives in the passed Ref, so listeners given the same Ref share it.
            lastClickTime.element = elapsedRealtime + 500L
            fragment.presenter.onAddSizeToCartClick()
        }
    }
}
