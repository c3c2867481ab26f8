/*
 * Hand-written ViewBinding over a text view, with the root view supplied alongside it.
 */
package shared

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The "passport required" note of the order details screen: one text view that is its own root. */
class PassportRequiredBinding(
    val tvPassportRequired: TextView,
    private val rootView: View,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
