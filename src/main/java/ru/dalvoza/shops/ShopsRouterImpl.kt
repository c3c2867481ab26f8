package ru.dalvoza.shops

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Screen
import ru.dalvoza.CheckoutState
import ru.dalvoza.ShopsRouter
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

/**
 * The shops screens that the cart, the order details, the promotions and the shop deep links open
 * through [ShopsRouter] (CustomerApp registers it).
 */
class ShopsRouterImpl : ShopsRouter {

    override fun createTabScreen(shopId: String): Screen = throw notInBuild("the shops screen")

    override fun createShopScreen(shopId: String): Screen = throw notInBuild("the shop details screen")

    override fun shopsScreen(source: DeepRoute.RouteSource): Screen = throw notInBuild("the shops screen")

    override fun shopInfo(shop: Shop): DialogFragment = throw notInBuild("the shop info dialog")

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
