/*
 * Binds an inflated bonus history screen, with one refresh layout around the list and a second
 * one, srlEmptyBonusHistory, bound alongside it.
 */
package databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout fragment_bonuses (the bonus history). */
class FragmentBonusesBinding private constructor(
    private val rootView: View,
    val srlBonusHistory: SwipeRefreshLayout,
    val rvBonusHistory: RecyclerView,
    val srlEmptyBonusHistory: SwipeRefreshLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * All three views are required; a missing ID throws IllegalArgumentException, and a view
         * of another type throws ClassCastException when it is passed to the constructor.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentBonusesBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.srlBonusHistory),
            ViewCompat.requireViewById(rootView, R.id.rvBonusHistory),
            ViewCompat.requireViewById(rootView, R.id.srlEmptyBonusHistory),
        )
    }
}
