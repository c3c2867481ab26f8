/*
 * Wraps a parameter chip's views, found once by bind.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of item_stats_parameter (a statistics parameter's chip with its remove button). */
class ItemStatsParameterBinding(private val rootView: View, val tvName: TextView, val ivRemove: ImageView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * findViewById searches view and its descendants; a missing tvName or ivRemove makes !!
         * throw NullPointerException here.
         */
        @JvmStatic
        fun bind(view: View) = ItemStatsParameterBinding(view, view.findViewById(R.id.tvName)!!, view.findViewById(R.id.ivRemove)!!)
    }
}
