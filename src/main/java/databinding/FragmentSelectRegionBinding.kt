/*
 * Binds an inflated region list screen; the private constructor leaves bind as the only way to
 * build it.
 */
package databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout fragment_select_region (the region list screen). */
class FragmentSelectRegionBinding private constructor(
    private val rootView: View,
    val rvRegions: RecyclerView,
    val vgFindRegionLoading: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Both the list and the loading view are required; a missing ID throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentSelectRegionBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.rvRegions),
            ViewCompat.requireViewById(rootView, R.id.vgFindRegionLoading),
        )
    }
}
