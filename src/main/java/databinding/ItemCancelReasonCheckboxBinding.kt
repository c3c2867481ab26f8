/*
 * Binds one checkbox reason row; bind is the only way in because the constructor is private.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout item_cancel_reason_checkbox (a cancel reason row of the problem screen). */
class ItemCancelReasonCheckboxBinding private constructor(
    private val rootView: View,
    val tvReason: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * A row without the tvReason ID throws IllegalArgumentException, and a view there that is
         * not a TextView throws ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View) = ItemCancelReasonCheckboxBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.tvReason),
        )
    }
}
