/*
 * Holds the delivery address screen's views. These are the address picker label; the flat, floor,
 * entrance and comment fields, whose visibility is switched together through gDetailFields; the
 * error and description texts; and the save action, inside a NestedScrollView.
 */
package bindings

import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/** The views of fragment_delivery_address (the courier's address and its details). */
class DeliveryAddressBinding(
    private val rootView: CoordinatorLayout,
    val etComment: EditText,
    val etEntrance: EditText,
    val etFlat: EditText,
    val etFloor: EditText,
    val gDetailFields: Group,
    val tvDescription: TextView,
    val tvError: TextView,
    val tvSave: TextView,
    val tvSelectAddress: TextView,
    val vgContent: NestedScrollView,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
