/*
 * Holds the views of one orders-list row: the number, status, payment, expiry and issuing-code
 * labels, a product list, and a click overlay, all passed in already found.
 */
package binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The views of layout item_order (one order or return in the orders list). */
class OrderItemBinding(
    private val rootView: ConstraintLayout,
    val rvProducts: RecyclerView,
    val tvExpired: TextView,
    val tvHasIssuingCode: TextView,
    val tvOrderNumber: TextView,
    val tvPay: TextView,
    val tvStatus: TextView,
    val vClickOverlay: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
