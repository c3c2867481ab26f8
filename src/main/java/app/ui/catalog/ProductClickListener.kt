/*
 * Click listener that ignores clicks within 500 ms of the last accepted one, then passes the
 * holder's current adapter position to the adapter's callback.
 */
package app.ui.catalog

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

internal class ProductClickListener(private val lastClickTime: Ref.LongRef, private val owner: ProductAdapter, private val holder: ProductAdapter.ProductHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = SystemClock.elapsedRealtime()
        if (currentClickTime > lastClickTime.element) {
            // For example, a click at 1000 ms sets the gate to 1500, so the next click counts only
            // after 1500 ms.
            lastClickTime.element = currentClickTime + 500
            owner.onItemClickListener(holder.bindingAdapterPosition)
        }
    }

}
