/*
 * Accepts an OpenAppRoute but opens no tab or screen: navigate only casts the route and returns.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator

class OpenAppRouteNavigator(): RouteNavigator<OpenAppRoute> {

    override fun navigate(route: OpenAppRoute, source: DeepRoute.RouteSource) {
        route as OpenAppRoute
    }

}
