/*
 * Opens the order-review web page at the route's URL, replacing the current screen on the router.
 */
package ru.dalvoza.customer.presentation.route

import app.delivery.options.DeliveryOption
import app.navigation.DefaultRouter
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import locator.ServiceLocatorHolder
import ru.dalvoza.WebFragmentFactory

internal class CreateOrderReviewRouteNavigatorNavigateClosure(private val route: CreateOrderReviewRoute) : Function1<DefaultRouter, Unit> {
    override fun invoke(router: DefaultRouter) {
        // The web fragment factory is looked up in the global service locator on each call, and
        // only the URL and the standard delivery option are passed to it.
        val commonRouter = ServiceLocatorHolder.locator.get(WebFragmentFactory::class.java)
        router.dispatch(ReplaceScreen(commonRouter.newWebPageByUrlWithDefaults(
                url = route.webviewUrl,
                deliveryOption = DeliveryOption.StandardOption).fragmentScreen()))
    }
}
