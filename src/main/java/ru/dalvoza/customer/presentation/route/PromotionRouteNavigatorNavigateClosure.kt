/*
 * Opens a single promotion from a deep link, replacing the current screen with it.
 */
package ru.dalvoza.customer.presentation.route

import app.navigation.DefaultRouter
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import locator.ServiceLocatorHolder
import ru.dalvoza.PromotionFragmentFactory
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.setRouteSource
import ru.dalvoza.presentation.deeplinks.PromotionRoute

internal class PromotionRouteNavigatorNavigateClosure(private val route: PromotionRoute, private val source: DeepRoute.RouteSource) : Function1<DefaultRouter, Unit> {
    override fun invoke(router: DefaultRouter) {
        // The promotion fragment factory is resolved from the global service locator at call time
        // and builds the fragment from the route's promotion id; the route source is attached
        // before wrapping.
        val promotionScreen = ServiceLocatorHolder.locator.get(PromotionFragmentFactory::class.java).createPromotionFragment(route.promotionId).also { promotion ->
            promotion.setRouteSource(source)
        }.let { promotion ->
            promotion.fragmentScreen()
        }
        router.dispatch(ReplaceScreen(promotionScreen))
    }
}
