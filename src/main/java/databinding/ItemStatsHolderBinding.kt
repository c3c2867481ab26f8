/*
 * Wraps a statistics group row's views, found once by bind.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of item_stats_holder (a statistics group: its title and its parameters' chips). */
class ItemStatsHolderBinding(private val rootView: View, val tvTitle: TextView, val rvParameters: RecyclerView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Each !! throws NullPointerException when its id is absent under view, so a mismatched
         * layout fails at bind time rather than later.
         */
        @JvmStatic
        fun bind(view: View) = ItemStatsHolderBinding(view, view.findViewById(R.id.tvTitle)!!, view.findViewById(R.id.rvParameters)!!)
    }
}
