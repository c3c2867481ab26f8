package app.di7

import errors.ErrorResolverDataSource
import platform.PlatformServices
import routing.Navigator
import ru.dalvoza.customer.presentation.CustomerApp
import ru.dalvoza.data.di.common.CommonDependencies
import ru.dalvoza.domain.permissions.PermissionsDataSource
import ru.dalvoza.uiaware.permissions.PermissionsHelper
import store.SharedStore

/**
 * Platform members are delegated wholesale to the given platformServices.
 */
class AppDependencies(
    platformServices: PlatformServices,
    context: CustomerApp

) : CommonDependencies,
    SharedServices,
    PlatformServices by platformServices {
    // services

    override val sharedStore = SharedStore()
    /**
     * One helper instance serves both as the permissions helper and the permissions data source.
     */
    override val permissionsHelper = PermissionsHelper(context)
    override val navigationRouter = Navigator()

    /**
     * The navigator is the same instance as navigationRouter, not a second one.
     */
    override val navigator: Navigator
        get() = navigationRouter

    override val permissionsDataSource: PermissionsDataSource
        get() = permissionsHelper

    /**
     * The data graph reads the permissions and the error resolver from here: the same instances
     * that the activity's clients (NavigationActivity) serve, so their requests reach the screen.
     */
    override val permissions: PermissionsDataSource
        get() = permissionsHelper

    override val messaging: ErrorResolverDataSource
        get() = navigationRouter
}
