/*
 * Navigates to a shop from a deep link through the shops tab and the shop's own screen.
 */
package ru.dalvoza.customer.presentation.route

import app.navigation.DefaultRouter
import app.navigation.PopToScreen
import locator.ServiceLocatorHolder
import ru.dalvoza.ShopsRouter

internal class ShopRouteNavigatorNavigateClosure(private val route: ShopRoute) : Function1<DefaultRouter, Unit> {
    override fun invoke(router: DefaultRouter) {
        // A ShopsRouter from the service locator builds both screens for the same shop id; the tab
        // is dispatched first and the details second.
        val shopsRouter = ServiceLocatorHolder.locator.get(ShopsRouter::class.java)
        val shopsTabScreen = shopsRouter.createTabScreen(route.shopId)
        val shopDetailsScreen = shopsRouter.createShopScreen(route.shopId)
        router.dispatch(PopToScreen(shopsTabScreen, false))
        router.dispatch(PopToScreen(shopDetailsScreen, false))
    }
}
