package ru.dalvoza.shops

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.navigation.fragmentScreen
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Screen
import geo.GeoPoint
import ru.dalvoza.CheckoutState
import ru.dalvoza.ShopsRouter
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.shops.about_new.ui.NewAboutShopFragment
import ru.dalvoza.shops.dialogs.info.ui.ShopInfoFragment
import ru.dalvoza.shops.ui.ShopsFragment

/**
 * The shops screens that the cart, the order details, the promotions and the shop deep links open
 * through [ShopsRouter] (CustomerApp registers it).
 */
class ShopsRouterImpl : ShopsRouter {

    /** The shops screen; the shop itself opens after it (ShopRouteNavigator opens its details screen). */
    override fun createTabScreen(shopId: String): Screen = ShopsFragment().fragmentScreen()

    /**
     * The shop's details screen (NewAboutShopFragment, without the pick-up button). Its store loads
     * the shop by id ([NewAboutShopStoreFactory][ru.dalvoza.presentation.shops.about_new.domain.NewAboutShopStoreFactory]),
     * so the shop it is handed carries the id alone: the screen reads nothing else of it.
     */
    override fun createShopScreen(shopId: String): Screen = NewAboutShopFragment.create(
        shop = Shop(shopId, "", "", "", "", GeoPoint(0.0, 0.0), emptyList(), emptyList(), emptyList(), "", null, "", null, null, null, "", emptyList(), ""),
        location = null,
        deliveryDate = null,
        showMap = true,
        showSelectShopButton = false,
        expandFully = true,
    ).fragmentScreen()

    override fun shopsScreen(source: DeepRoute.RouteSource): Screen = ShopsFragment().fragmentScreen()

    override fun shopInfo(shop: Shop): DialogFragment =
        ShopInfoFragment().apply { arguments = bundleOf("ARG_SHOP" to shop) }

    /** The select-shop screen (the shops screen for a cart, ShopsPresenter's screen) is lost from the first commit. */
    override fun createSelectShopFragment(cart: ProductsCart): Fragment = throw notInBuild("the select-shop screen")

    override fun registerResultListener(owner: Fragment, listener: (CheckoutState) -> Unit) =
        selectShopResult.setListener(owner, listener)

    /** The select-shop screen for promotion goods (ShopsPresenter's screen over [ShopsParcelable.ShopIds]) is lost from the first commit. */
    override fun pickupScreen(shopIds: List<String>): Fragment = throw notInBuild("the pickup shops screen")

    private fun notInBuild(screen: String) = UnsupportedOperationException("$screen is not in this build")

    companion object {
        /** The select-shop screen's answer to the screen that opened it. */
        val selectShopResult = FragmentResultWrapper<CheckoutState>("select_shop_result")
    }
}
