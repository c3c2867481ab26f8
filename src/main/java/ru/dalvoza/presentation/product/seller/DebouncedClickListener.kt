/*
 * Passes row clicks to the seller model's onClick and drops repeats: a click accepted at 1000 ms
 * moves the shared Ref.LongRef to 1500, so clicks up to 1500 are ignored.
 */
package ru.dalvoza.presentation.product.seller

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val model: SellerEpoxyModel,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val realTime = SystemClock.elapsedRealtime()
        if (realTime > lastClickTime.element) {
            lastClickTime.element = realTime + 500
            model.onClick(v, model.seller)
        }
    }
}
