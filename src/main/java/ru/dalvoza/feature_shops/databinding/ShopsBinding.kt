/*
 * Holds every view of the shops screen as fields the screen's code drives: the map, list and
 * search, the filter, location and zoom buttons, and the nested app bar binding. All of them are
 * passed in, and none is looked up or checked here, so each argument must come from this layout.
 */
package ru.dalvoza.feature_shops.databinding

import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ru.dalvoza.design_common.databinding.LayoutAppbarBinding
import ru.dalvoza.presentation.map.ClusteredMarkersMapView
import ru.dalvoza.presentation.shops.list.ShopListView
import ru.dalvoza.shops.ShopsSearchView
import ru.pridano.design.compose.TabbedTopBarView

/**
 * The views of layout shops (the select-shop and pickup-shops screen), bound by the fragment's
 * binding closure in this order.
 */
class ShopsBinding(
    private val rootView: CoordinatorLayout,
    val appbar: LayoutAppbarBinding,
    val cbTodayShopsFilter: CheckBox,
    val cvShopList: ShopListView,
    val cvShopMap: ClusteredMarkersMapView,
    val cvShopSearchView: ShopsSearchView,
    val cvTopBar: TabbedTopBarView,
    val fabFindLocation: FloatingActionButton,
    val fabShopFilters: FloatingActionButton,
    val fabZoomIn: FloatingActionButton,
    val fabZoomOut: FloatingActionButton,
    val gLocationLoader: Group,
    val tvFilterCount: TextView,
    val vgContainer: FrameLayout,
) : ViewBinding {
    /**
     * getRoot returns the coordinator passed in.
     */
    override fun getRoot(): CoordinatorLayout = rootView
}
