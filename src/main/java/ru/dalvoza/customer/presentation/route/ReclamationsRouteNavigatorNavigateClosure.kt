/*
 * Opens the reclamations list from a deep link, replacing the current screen.
 */
package ru.dalvoza.customer.presentation.route

import app.navigation.DefaultRouter
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import ru.dalvoza.customer.presentation.profile.reclamation.ReclamationsFragment
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.setRouteSource

internal class ReclamationsRouteNavigatorNavigateClosure(private val source: DeepRoute.RouteSource) : Function1<DefaultRouter, Unit> {
    override fun invoke(router: DefaultRouter) {
        
        // The fragment gets only the route source here; no other arguments are set before it
        // becomes a screen.
        val reclamationsScreen = ReclamationsFragment().apply { setRouteSource(source) }.fragmentScreen()
        
        router.dispatch(ReplaceScreen(reclamationsScreen))
    }
}
