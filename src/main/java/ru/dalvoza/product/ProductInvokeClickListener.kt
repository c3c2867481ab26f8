/*
 * Debounced click that passes the holder's position to a lambda, with a 500 ms lockout shared
 * through lastClickTime. Unlike its siblings, it also forwards NO_POSITION (-1).
 */
package ru.dalvoza.product

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ProductInvokeClickListener(
    private val lastClickTime: Ref.LongRef,
    private val callback: (Int?) -> Unit,
    private val holder: ProductDelegate.DelegateViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500L
            val position = holder.bindingAdapterPosition
            callback(position)
        }
    }
}
