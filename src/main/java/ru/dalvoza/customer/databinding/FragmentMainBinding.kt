/*
 * Binds the customer main screen's inflated layout to typed fields. bind resolves every view once
 * and requires the layout's root to be a FrameLayout.
 */
package ru.dalvoza.customer.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ru.dalvoza.customer.presentation.cart.ui.FloatingBannerView
import ru.dalvoza.customer.presentation.main.CustomerNavigationBarView
import ru.pridano.customer.R

/** The views of layout fragment_main (the customer app's main screen with its tab bar). */
class FragmentMainBinding private constructor(
    private val rootView: FrameLayout,
    val vgMainRoot: FrameLayout,
    val updateLayout: ComposeView,
    val vgContainer: FrameLayout,
    val bottomLayout: LinearLayout,
    val floatingBanner: FloatingBannerView,
    val bottomNavigation: CustomerNavigationBarView,
    val vgProgress: FrameLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The cast throws ClassCastException for any other root type. The same view serves as both
         * rootView and vgMainRoot, so those two fields always refer to one view. The other views
         * are found by id, and requireViewById throws IllegalArgumentException for any id the
         * layout lacks.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentMainBinding(
            rootView as FrameLayout,
            rootView,
            ViewCompat.requireViewById(rootView, R.id.updateLayout),
            ViewCompat.requireViewById(rootView, R.id.vgContainer),
            ViewCompat.requireViewById(rootView, R.id.bottomLayout),
            ViewCompat.requireViewById(rootView, R.id.floatingBanner),
            ViewCompat.requireViewById(rootView, R.id.bottomNavigation),
            ViewCompat.requireViewById(rootView, R.id.vgProgress),
        )
    }
}
