package ru.dalvoza

import com.github.terrakok.cicerone.Screen
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import androidx.fragment.app.DialogFragment
import ru.dalvoza.domain.shop.Shop
import androidx.fragment.app.Fragment
import ru.dalvoza.domain.cart.ProductsCart

/**
 * Screens of the shops feature that other features open; the app registers the implementation
 * in the service locator.
 */
interface ShopsRouter {
    /** The shops tab's root screen, focused on the shop with [shopId]. */
    fun createTabScreen(shopId: String): Screen

    /** The details screen of the shop with [shopId]. */
    fun createShopScreen(shopId: String): Screen

    /** The shops screen that the profile menu and the navigation groups open. */
    fun createShopsScreen(): Screen

    /** The list of shops, opened from [source]. */
    fun shopsScreen(source: DeepRoute.RouteSource): Screen

    /** A dialog about [shop] (address, hours, how to get there), shown over the current screen. */
    fun shopInfo(shop: Shop): DialogFragment

    /** The screen choosing the shop to pick [cart] up from; its answer goes to [registerResultListener]. */
    fun createSelectShopFragment(cart: ProductsCart): Fragment

    /** Calls [listener] with the select-shop screen's answer while [owner] is alive. */
    fun registerResultListener(owner: Fragment, listener: (CheckoutState) -> Unit)

    /** The shops where the promotion's goods can be picked up: the shops with [shopIds]. */
    fun pickupScreen(shopIds: List<String>): Fragment

    /** How the select-shop screen shows itself: its "ui_setting" argument (UiSettingArgument). */
    interface SelectShopUi
}
