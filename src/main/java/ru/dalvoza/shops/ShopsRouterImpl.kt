/*
 * Maps each ShopsRouter request to a screen or fragment. The select-shop result travels through
 * the companion's shared selectShopResult wrapper, which ShopsFragment fills and
 * registerResultListener reads.
 */
package ru.dalvoza.shops

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.navigation.fragmentScreen
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Screen
import ru.dalvoza.CheckoutState
import ru.dalvoza.ShopsRouter
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.detail.ui.ShopDetailFragment
import ru.dalvoza.shops.dialogs.info.ui.ShopInfoFragment
import ru.dalvoza.shops.ui.ShopsFragment

/**
 * The shops screens that the cart, the order details, the promotions and the shop deep links open
 * through [ShopsRouter] (CustomerApp registers it).
 */
class ShopsRouterImpl : ShopsRouter {

    /** The shops screen; the shop itself opens after it (ShopRouteNavigator opens its details screen). */
    override fun createTabScreen(shopId: String): Screen = ShopsFragment().fragmentScreen()

    /** The shop's details screen (ShopDetailFragment): it loads the shop by its id. */
    override fun createShopScreen(shopId: String): Screen = ShopDetailFragment.create(shopId).fragmentScreen()

    /**
     * Here ShopsFragment is the imported ru.dalvoza.shops.ui class; the select-shop and pickup
     * fragments below name this package's ShopsFragment in full.
     */
    override fun createShopsScreen(): Screen = ShopsFragment().fragmentScreen()

    /**
     * The source is not read; every source gets the same screen.
     */
    override fun shopsScreen(source: DeepRoute.RouteSource): Screen = ShopsFragment().fragmentScreen()

    /**
     * The shop goes into the arguments under ARG_SHOP.
     */
    override fun shopInfo(shop: Shop): DialogFragment =
        ShopInfoFragment().apply { arguments = bundleOf("ARG_SHOP" to shop) }

    /** The select-shop screen: ShopsPresenter's screen over the shops that can hand [cart] over. */
    override fun createSelectShopFragment(cart: ProductsCart): Fragment = ru.dalvoza.shops.ShopsFragment.forCart(cart)

    /**
     * The listener receives the CheckoutState that ShopsFragment.onShopPicked sets on
     * selectShopResult.
     */
    override fun registerResultListener(owner: Fragment, listener: (CheckoutState) -> Unit) =
        selectShopResult.setListener(owner, listener)

    /** The shops where promotion goods can be picked up: ShopsPresenter's screen over [ShopsParcelable.ShopIds]. */
    override fun pickupScreen(shopIds: List<String>): Fragment = ru.dalvoza.shops.ShopsFragment.forShops(shopIds)

    /**
     * One shared instance under one key, so the sender and the listeners must both go through it.
     */
    companion object {
        /** The select-shop screen's answer to the screen that opened it. */
        val selectShopResult = FragmentResultWrapper<CheckoutState>("select_shop_result")
    }
}
