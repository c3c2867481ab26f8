/*
 * Opens the promotions list from a deep link, replacing the current screen.
 */
package ru.dalvoza.customer.presentation.route

import app.navigation.DefaultRouter
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.setRouteSource

internal class PromotionsRouteNavigatorNavigateClosure(private val navigator: PromotionsRouteNavigator, private val source: DeepRoute.RouteSource) : Function1<DefaultRouter, Unit> {
    override fun invoke(router: DefaultRouter) {
        // The list comes from the navigator's promotion router with stories turned off, and is
        // tagged with the route source.
        router.dispatch(ReplaceScreen(navigator.promotionRouter.createPromotionsFragment(isStoriesEnabled = false).also { it.setRouteSource(source) }.fragmentScreen()))
    }
}
