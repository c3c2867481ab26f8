/*
 * Builds a ShopsBinding from a fragment's existing view hierarchy by looking up each expected
 * child by its id. Each lookup goes through findChildViewById. A missing view aborts the build
 * with a NullPointerException that names that view's resource. Some views are only checked for
 * presence and are not kept. The kept views and the root, cast to CoordinatorLayout, are passed
 * positionally to the ShopsBinding constructor.
 */
package ru.dalvoza.shops

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ru.dalvoza.design_common.databinding.LayoutAppbarBinding as ActionBarBinding
import ru.dalvoza.feature_shops.databinding.ShopsBinding
import ru.dalvoza.presentation.map.ClusteredMarkersMapView
import ru.dalvoza.presentation.shops.list.ShopListView
import ru.pridano.customer.R
import ru.pridano.design.compose.TabbedTopBarView

class ShopsFragmentSpecialInlinedViewBindingFragmentDefaultClosure : (Fragment) -> ShopsBinding {

    /**
     * requireView throws when the fragment has no view. This must therefore run between view
     * creation and view destruction.
     */
    override fun invoke(fragment: Fragment): ShopsBinding = with(fragment.requireView()) {
        // Looks up a required child view; fails with the resource name of the first one missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // The appbar is an included layout, so it is wrapped by its own generated binding. That
        // binding's bind call validates the appbar's inner children.
        val appbar = ActionBarBinding.bind(requireChild<View>(R.id.appbar))
        val cbTodayShopsFilter = requireChild<CheckBox>(R.id.cb_today_shops_filter)
        val cvShopList = requireChild<ShopListView>(R.id.cvShopList)
        val cvShopMap = requireChild<ClusteredMarkersMapView>(R.id.cvShopMap)
        val cvShopSearchView = requireChild<ShopsSearchView>(R.id.cvShopSearchView)
        val cvTopBar = requireChild<TabbedTopBarView>(R.id.cvTopBar)
        val fabFindLocation = requireChild<FloatingActionButton>(R.id.fabFindLocation)
        val fabShopFilters = requireChild<FloatingActionButton>(R.id.fabShopFilters)
        val fabZoomIn = requireChild<FloatingActionButton>(R.id.fabZoomIn)
        val fabZoomOut = requireChild<FloatingActionButton>(R.id.fabZoomOut)
        val gLocationLoader = requireChild<Group>(R.id.gLocationLoader)
        // These four lookups exist only to verify that the views are present. Their results are
        // not passed to ShopsBinding.
        requireChild<ProgressBar>(R.id.pbLoader)
        requireChild<TextView>(R.id.tvCurrentStatus)
        val tvFilterCount = requireChild<TextView>(R.id.tvFilterCount)
        val vgContainer = requireChild<FrameLayout>(R.id.vgContainer)
        requireChild<FrameLayout>(R.id.vgMapContainer)
        requireChild<ConstraintLayout>(R.id.vgShopMap)
        requireChild<FrameLayout>(R.id.vgShopsContainer)

        // The arguments are positional, so their order must match the ShopsBinding constructor.
        // The root cast throws ClassCastException if the layout root is not a CoordinatorLayout.
        ShopsBinding(
            this as CoordinatorLayout,
            appbar,
            cbTodayShopsFilter,
            cvShopList,
            cvShopMap,
            cvShopSearchView,
            cvTopBar,
            fabFindLocation,
            fabShopFilters,
            fabZoomIn,
            fabZoomOut,
            gLocationLoader,
            tvFilterCount,
            vgContainer
        )
    }
}
