/*
 * Opens the orders pager on its sales page from a deep link, replacing the current screen.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Bundle
import app.navigation.DefaultRouter
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import ru.dalvoza.customer.presentation.profile.order.pager.OrdersPagerAdapter
import ru.dalvoza.customer.presentation.profile.order.pager.OrdersPagerFragment
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.setRouteSource

internal class SalesRouteNavigatorNavigateClosure(private val source: DeepRoute.RouteSource) : Function1<DefaultRouter, Unit> {
    override fun invoke(router: DefaultRouter) {
        router.dispatch(ReplaceScreen(OrdersPagerFragment().apply {
            // OrdersPage.SALES is put under "ARG_INITIAL_PAGE" as a Serializable; existing
            // arguments are kept, and the route source is set after them.
            arguments = (arguments ?: Bundle()).apply { putSerializable("ARG_INITIAL_PAGE", OrdersPagerAdapter.OrdersPage.SALES) }
            setRouteSource(source)
        }.fragmentScreen()))
    }
}
