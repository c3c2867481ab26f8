/*
 * Builds its presenter by hand in onAttach from the fragment arguments. In onViewCreated it wires
 * the top bar, search, today filter, map and list, then starts the presenter, which drives the
 * screen through the ShopsView methods from then on. Marker taps and list row taps both go to
 * presenter.onShopClick. The shop sheet shown by showShopDetails is a child fragment whose pick
 * result this fragment listens for; with a cart, the pick becomes the screen's result and the
 * screen exits.
 */
package ru.dalvoza.shops

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.navigation.ExitScreen
import app.push.ScreenOpenReason
import com.google.android.material.snackbar.Snackbar
import geo.GeoPoint
import kotlin.jvm.internal.Ref
import kotlinx.collections.immutable.toImmutableList
import app.map.Marker
import ru.dalvoza.CheckoutState
import ru.dalvoza.ShopsRouter
import ru.dalvoza.ShopsViewType
import ru.dalvoza.di.shops.ShopFeatureComponent
import ru.dalvoza.domain.cart.DeliveryDateOption
import ru.dalvoza.domain.cart.diffPickups
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopCategory
import ru.dalvoza.feature_shops.databinding.ShopsBinding
import ru.dalvoza.presentation.base.AbsBaseFragment
import ru.dalvoza.presentation.map.ClusteredMarkerLayer
import ru.dalvoza.presentation.model.MapArea
import ru.dalvoza.presentation.shops.about_new.ui.AboutShopResult
import ru.dalvoza.presentation.shops.about_new.ui.NewAboutShopFragment
import ru.dalvoza.presentation.shops.list.ShopWithDeliveryDate
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BaseTabItem

/**
 * ShopsPresenter's screen: the shops on a map or as a list. Opened for a cart ([ShopsRouter.createSelectShopFragment])
 * it shows the shops that can hand the cart over, and the shop picked on its sheet
 * (NewAboutShopFragment's "pick here") goes back as [CheckoutState.CheckoutStateSuccess] through
 * [ShopsRouterImpl.selectShopResult]; opened for shop ids ([ShopsRouter.pickupScreen]) it shows those shops.
 */
class ShopsFragment : AbsBaseFragment<ShopsPresenter>(R.layout.shops), ShopsView {

    /**
     * The presenter is not injected: onAttach creates it through the feature component's router
     * factory.
     */
    override val needsInjection = false

    private val productsCart by ProductsCartArgument(this)
    private val selectShop by SelectShopArgument(this, false)
    private val showRegion by ShowRegionArgument(this, false)

    internal val shopsRouter: ShopsRouter by ShopsRouterProvider

    private lateinit var binding: ShopsBinding
    private var errorBar: Snackbar? = null
    /**
     * One mutable long shared by the find-location listener and the error snackbar's retry
     * listener, so both read and write the same last click time.
     */
    private val lastClickTime = Ref.LongRef()

    /** The ids of the shop categories that the shops are filtered by (the presenter's activity ids). */
    internal val selectedShopIds: List<String> get() = presenter.activityIds

    /**
     * With a cart, the shops come from diffPickups over its pickup and pickup-now quantities,
     * keyed by shop id (associateBy keeps the last entry when two share an id). Without a cart,
     * they come from the id list in the arguments, which is empty when that argument is missing.
     */
    override fun onAttach(context: Context) {
        // set before super.onAttach, which hands the presenter this view
        val cart = productsCart
        val source = if (cart != null) {
            ShopsParcelable.WithDeliveryDate(diffPickups(cart.pickupQuantities, cart.pickupNowQuantities).associateBy { it.shopId })
        } else {
            ShopsParcelable.ShopIds(requireArguments().getStringArrayList(ARG_SHOP_IDS).orEmpty())
        }
        presenter = ShopFeatureComponent.INSTANCE.feature.shopsRouterFactory.get().createPresenter(
            ShopsPresenter.Args(ScreenOpenReason.UnspecifiedReason, source, showRegion, showRegion, null)
        )
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ShopsFragmentSpecialInlinedViewBindingFragmentDefaultClosure().invoke(this)
        // The map observes the view's lifecycle rather than the fragment's, so it follows the view
        // when the view is destroyed and rebuilt while the fragment lives on.
        viewLifecycleOwner.lifecycle.addObserver(binding.cvShopMap)
        binding.cvTopBar.apply {
            title = getString(if (selectShop) R.string.shops_select_title else R.string.shops_title)
            // Tab ids are the view type names, so the selected id below must be one of them; each
            // tab's closure gets its own view type.
            tabs = listOf(
                BaseTabItem(ShopsViewType.MAP.name, getString(R.string.shops_tab_map), ShopsFragmentSetupAppbarClosure1x1(this@ShopsFragment, ShopsViewType.MAP)),
                BaseTabItem(ShopsViewType.LIST.name, getString(R.string.shops_tab_list), ShopsFragmentSetupAppbarClosure1x1(this@ShopsFragment, ShopsViewType.LIST)),
            )
            selectedTabId = ShopsViewType.MAP.name
            onBackClick = ShopsFragmentSetupAppbarClosure2(this@ShopsFragment)
        }
        binding.cvShopSearchView.onQueryChanged = ShopsFragmentSetupSearchClosure(this)
        // Only a cart's shops have a "today" (pickup now) date to filter by.
        binding.cbTodayShopsFilter.isVisible = productsCart != null
        binding.cbTodayShopsFilter.setOnCheckedChangeListener(ShopsCheckedListener(this))
        binding.fabFindLocation.setOnClickListener(DebouncedFindLocationClickListener(lastClickTime, this))
        binding.fabZoomIn.setOnClickListener { binding.cvShopMap.changeZoom(1f) }
        binding.fabZoomOut.setOnClickListener { binding.cvShopMap.changeZoom(-1f) }
        // A list row tap takes the same presenter path as a marker tap in showMapShops.
        binding.cvShopList.setOnShopClickListener { presenter.onShopClick(it) }
        // Registered with this fragment as owner; the when handles only PickHere, which leads to
        // onShopPicked.
        NewAboutShopFragment.aboutShopResult.setListener(this) { result ->
            when (result) {
                is AboutShopResult.PickHere -> onShopPicked(result.shop)
            }
        }
        // Started last because the presenter's calls into the view methods read binding, which
        // would throw as an unset lateinit if start came before the assignment above.
        presenter.start()
    }

    /** The shop picked on its sheet goes back to the screen that opened this one (a cart's choice only). */
    private fun onShopPicked(shop: Shop) {
        // Without a cart (a shop ids screen), a pick is dropped and the screen stays open.
        val cart = productsCart ?: return
        // The result is set before ExitScreen so it is waiting for the opener's listener,
        // registered through ShopsRouterImpl.registerResultListener on the same wrapper.
        ShopsRouterImpl.selectShopResult.setResult(this, CheckoutState.CheckoutStateSuccess(cart, shop))
        findRouter().dispatch(ExitScreen)
    }

    internal fun applyViewType(viewType: ShopsViewType) {
        // LIST shows the list container and MAP hides it; the !! throws if the layout lacks
        // vgShopsContainer.
        requireView().findViewById<View>(R.id.vgShopsContainer)!!.isVisible = viewType == ShopsViewType.LIST
    }

    override fun showShops(shops: List<ShopWithDeliveryDate>) = binding.cvShopList.setShops(shops)

    override fun showEmptyShops() = binding.cvShopList.setShops(emptyList())

    override fun setEmptyStateVisible(visible: Boolean) {
        binding.cvShopSearchView.noShopsNoticeVisible = visible
    }

    /** The load's error with a retry (the presenter's refresh) until the next load. */
    override fun showError(error: Throwable) {
        // Indefinite, so it stays until hideError or showLoading(true) dismisses it; a null
        // message falls back to the throwable's toString.
        errorBar = Snackbar.make(binding.vgContainer, error.message ?: error.toString(), Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.network_error_try_again, DebouncedPresenterClickListener(lastClickTime, this))
            .also { it.show() }
    }

    override fun hideError() {
        errorBar?.dismiss()
        errorBar = null
    }

    override fun showLoading(show: Boolean) {
        // A new load removes the previous load's error; hiding the loader leaves the error in
        // place.
        if (show) hideError()
        binding.gLocationLoader.isVisible = show
    }

    /**
     * The presenter's several loading calls all end in showLoading, so they share one loader and
     * its error handling.
     */
    override fun setProgressVisible(visible: Boolean) = showLoading(visible)

    override fun hideLoading() = showLoading(false)

    override fun setLoading(loading: Boolean) = showLoading(loading)

    override fun showRegionLoading(show: Boolean) {
        // Same loader as showLoading, but showing it keeps any error bar.
        binding.gLocationLoader.isVisible = show
    }

    /**
     * Frames the NEAREST_SHOPS (3) markers closest to the location.
     */
    override fun showUserLocation(location: GeoPoint) = binding.cvShopMap.focusOnNearestMarkers(location, NEAREST_SHOPS)

    /** The search field keeps its own text (ShopsSearchView); the presenter sets none. */
    override fun showSearchQuery(query: String, animate: Boolean) = Unit

    /**
     * The area becomes two markers, at its bottom-left and top-right corners, both carrying the
     * area's id and a click that does nothing.
     */
    override fun showMapArea(area: MapArea) = binding.cvShopMap.showMarkers(
        listOf(area.bottomLeftBoundary, area.topRightBoundary).map { Marker(area.id, it, true) {} }, true
    )

    override fun showRegion(region: MapArea) = showMapArea(region)

    /** The shops' activities have no view on this screen (no button here opens the filter sheet, ShowShopFilterSheet). */
    override fun showActivities(activities: ArrayList<String>) = Unit

    override fun showCategories(categories: List<ShopCategory>) = Unit

    override fun refreshActivities() = Unit

    override fun showFocusedShops(shops: List<Shop>, animate: Boolean) =
        binding.cvShopMap.focusOnMarkers(shops.map { it.id }.toSet(), animate)

    /**
     * Replaces every map layer with one clustered layer of all the given shops; each marker's
     * click goes to presenter.onShopClick with its shop.
     */
    override fun showMapShops(shops: List<Shop>) = binding.cvShopMap.setLayers(listOf(
        ClusteredMarkerLayer(SHOPS_LAYER, shops.map { shop -> Marker(shop.id, shop.location, true) { presenter.onShopClick(shop) } }.toImmutableList())
    ))

    /** The shop's sheet, with "pick here" when a cart's shop is being chosen. */
    override fun showShopDetails(shop: Shop, location: GeoPoint?, deliveryDate: DeliveryDateOption?) {
        // The fifth argument is true only when selectShop is set and a cart is present, matching
        // onShopPicked, which drops picks without a cart. The sheet goes to the child fragment
        // manager under SHOP_SHEET.
        NewAboutShopFragment.create(shop, location, deliveryDate, false, selectShop && productsCart != null, false)
            .show(childFragmentManager, SHOP_SHEET)
    }

    override fun showShopSelected(shop: Shop) = updateShopSelection(shop.id, false)

    override fun updateShopSelection(id: String, isCenterNeeded: Boolean) = binding.cvShopMap.changeSelectedMarker(id, isCenterNeeded)

    override fun clearSelection() = binding.cvShopMap.setSpecialMarkers(emptySet())

    override fun openShopDetails(shop: Shop) = showShopDetails(shop, null, null)

    override fun showCurrentRegionFound() =
        Toast.makeText(requireContext(), R.string.shops_show_closest, Toast.LENGTH_SHORT).show()

    override fun showRegionSuggestion(region: MapArea) {
        // Yes hands the region to RegionDialogClickListener; cancel only closes the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.shops_is_your_city, region.name))
            .setPositiveButton(R.string.dialog_yes, RegionDialogClickListener(this, region))
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    /** The presenter's ResolveLocationIssuesOnUi asks for the permission and the settings itself. */
    override fun requestLocationPermission() = Unit

    override fun showLocationSettingsDialog() = Unit

    /** The presenter has refreshed a stale location; the map and list keep what they show. */
    override fun onVisible() = Unit

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The presenter refreshes when it is told false (shown again).
        presenter.onVisibilityChanged(hidden)
    }

    companion object {
        private const val ARG_SHOP_IDS = "shop_ids"
        private const val SHOPS_LAYER = "shops"
        private const val SHOP_SHEET = "shop_sheet"
        private const val NEAREST_SHOPS = 3

        /** The shops that can hand [cart] over; the one picked goes back to the opener. */
        fun forCart(cart: ru.dalvoza.domain.cart.ProductsCart) = ShopsFragment().apply {
            // The cart variant sets select_shop, which showShopDetails needs alongside the cart to
            // offer the pick button; the shop ids variant never sets it.
            arguments = bundleOf("products_cart" to cart, "select_shop" to true)
        }

        /** The shops with [shopIds] (all shops for none). */
        fun forShops(shopIds: List<String>) = ShopsFragment().apply {
            // Copied into an ArrayList, the list type onAttach reads back with getStringArrayList.
            arguments = bundleOf(ARG_SHOP_IDS to ArrayList(shopIds))
        }
    }
}
