/*
 * Binds an inflated banner group screen: bind finds the refresh layout and the list by ID, and the
 * private constructor leaves no other way to build it.
 */
package databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout fragment_banners (a banner group's screen). */
class FragmentBannersBinding private constructor(
    private val rootView: View,
    val srlBanners: SwipeRefreshLayout,
    val rvBanners: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * requireViewById fails with IllegalArgumentException as soon as either ID is missing.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentBannersBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.srlBanners),
            ViewCompat.requireViewById(rootView, R.id.rvBanners),
        )
    }
}
