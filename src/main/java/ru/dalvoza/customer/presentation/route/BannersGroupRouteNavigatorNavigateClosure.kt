package ru.dalvoza.customer.presentation.route

import app.navigation.DefaultRouter
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import ru.dalvoza.domain.promotion.BannerPlace2
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.setRouteSource
import ru.dalvoza.presentation.deeplinks.BannersRoute

/**
 * Opens the banner group named by the route's group slug, replacing the current screen; the route
 * source is attached before the screen is built.
 */
internal class BannersGroupRouteNavigatorNavigateClosure(
        private val route: BannersRoute,
        private val navigator: BannersGroupRouteNavigator,
        private val source: DeepRoute.RouteSource
) : Function1<DefaultRouter, Unit> {
    override fun invoke(router: DefaultRouter) {
        val place = BannerPlace2.CustomPlace(route.bannersGroupSlug)
        router.dispatch(ReplaceScreen(navigator.promotionRouter.createBannerGroupFragment(place).also { it.setRouteSource(source) }.fragmentScreen()))
    }
}
