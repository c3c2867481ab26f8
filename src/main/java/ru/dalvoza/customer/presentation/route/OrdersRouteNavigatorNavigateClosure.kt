/*
 * Opens the orders list from a deep link, replacing the current screen.
 */
package ru.dalvoza.customer.presentation.route

import app.navigation.DefaultRouter
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import ru.dalvoza.customer.presentation.profile.order.OrdersFragment
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.setRouteSource

internal class OrdersRouteNavigatorNavigateClosure(private val source: DeepRoute.RouteSource) : Function1<DefaultRouter, Unit> {
    override fun invoke(router: DefaultRouter) {
        // The route source is set on the fragment before it is wrapped into a screen and
        // dispatched.
        router.dispatch(ReplaceScreen(OrdersFragment.create().apply { setRouteSource(source) }.fragmentScreen()))
    }
}
