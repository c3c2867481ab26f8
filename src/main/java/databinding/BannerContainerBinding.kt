/*
 * Binds an inflated banner container; the constructor is private, so bind is the only way to build
 * one.
 */
package databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout item_banner_container (one banner place: its banners and their page dots). */
class BannerContainerBinding private constructor(
    private val rootView: View,
    val rvBanner: RecyclerView,
    val vIndicatorsAnchor: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * requireViewById throws IllegalArgumentException when an ID is missing, so a wrong layout
         * fails here rather than on first use.
         */
        @JvmStatic
        fun bind(rootView: View) = BannerContainerBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.rvBanner),
            ViewCompat.requireViewById(rootView, R.id.vIndicatorsAnchor),
        )
    }
}
