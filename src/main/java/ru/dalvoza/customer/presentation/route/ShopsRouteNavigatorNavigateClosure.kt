/*
 * A (DefaultRouter) -> Unit closure that stores a route source. When invoked, it fetches
 * ShopsRouter from the service locator, builds the shops screen for that source and dispatches it
 * as PopToScreen on the given router.
 */
package ru.dalvoza.customer.presentation.route

import locator.ServiceLocatorHolder
import app.navigation.DefaultRouter
import app.navigation.PopToScreen
import ru.dalvoza.ShopsRouter
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

internal class ShopsRouteNavigatorNavigateClosure(
    private val source: DeepRoute.RouteSource
) : (DefaultRouter) -> Unit {

    override fun invoke(router: DefaultRouter) {
        with(router) {
            // ShopsRouter is looked up each time invoke runs, not when the closure is created.
            dispatch(
                PopToScreen(
                    ServiceLocatorHolder.locator.get(ShopsRouter::class.java).shopsScreen(source = source),
                    false
                )
            )
        }
    }
}
