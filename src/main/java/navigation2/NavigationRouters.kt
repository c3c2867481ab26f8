/*
 * Groups the collaborators that navigation branches use: eight come from inject delegates, and one
 * screen launcher is built directly. The constructor parameters are used only to build that
 * launcher.
 */
package navigation2

import android.content.Context
import auth.flow.AuthNavigator
import di.inject
import syrinix.SyriNixRouter
import profile.ProfileCoordinator
import app.navigation.DefaultRouter
import ru.dalvoza.CatalogFactory
import ru.dalvoza.EmployeeNavigationFactory
import ru.dalvoza.PromotionFragmentFactory
import ru.dalvoza.ScreenLauncher
import ru.dalvoza.ShopsRouter
import ru.dalvoza.region.select.RegionSelectComponent

class NavigationRouters(context: Context, router: DefaultRouter) {

    val profileCoordinator: ProfileCoordinator by inject()

    val customerAuthFlowRouter: AuthNavigator by inject()

    val promotionRouter: PromotionFragmentFactory by inject()

    val selectRegionRouter: RegionSelectComponent by inject()

    val catalogRouter: CatalogFactory by inject()

    val syriNixRouter: SyriNixRouter by inject()

    val navigationGroupRouter: EmployeeNavigationFactory by inject()

    val shopsRouter: ShopsRouter by inject()

    /**
     * Constructed together with this instance, so it shares the caller's context and router.
     */
    @JvmField
    val screenLauncher = ScreenLauncher(context = context, router = router)

}
