/*
 * Implements AuthNavigator by delegating to an auth router fetched from the service locator.
 * openAuthFlow pushes the router's auth fragment as a named screen, and showAuthInFragment
 * registers a listener on the given fragment.
 */
package auth.flow

import androidx.fragment.app.Fragment
import app.navigation.DefaultRouter
import app.navigation.ShowNamedCommand
import app.navigation.fragmentScreen
import locator.ServiceLocatorHolder
import ru.dalvoza.AuthFragmentFactory as AuthRouter
import kotlin.reflect.KProperty

object AuthNavigatorImpl : AuthNavigator {

    /**
     * The delegate's getValue runs on every read, so each use looks the router up in the locator
     * again.
     */
    private val authRouter by AuthRouterProvider

    override fun openAuthFlow(router: DefaultRouter, rememberMe: Boolean, listener: ((AuthResult) -> Unit)?) {
        router dispatch ShowNamedCommand(
            screen = authRouter.createAuthFragment(rememberMe, listener).fragmentScreen(),
            tag = "tag_new_auth"
        )
    }

    override fun showAuthInFragment(fragment: Fragment, listener: (AuthResult) -> Unit) {
        authRouter.registerAuthResultListener(fragment, listener)
    }

    override fun openAuthFlowDefault(router: DefaultRouter) {
        openAuthFlow(router, false, null)
    }

    private object AuthRouterProvider {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): AuthRouter {
            return ServiceLocatorHolder.locator.get(AuthRouter::class.java)
        }
    }
}
