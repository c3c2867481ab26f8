/*
 * Opens one reclamation from a deep link by placing the reclamations list and then that
 * reclamation's details on the router.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Bundle
import app.navigation.DefaultRouter
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import ru.dalvoza.customer.presentation.profile.reclamation.ReclamationsFragment
import ru.dalvoza.customer.presentation.profile.reclamation.details.ReclamationDetailsFragment
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.setRouteSource

internal class ReclamationRouteNavigatorNavigateClosure(
        private val route: ReclamationRoute,
        private val source: DeepRoute.RouteSource
) : Function1<DefaultRouter, Unit> {
    override fun invoke(router: DefaultRouter) {
        val reclamationDetailsScreen = ReclamationDetailsFragment().apply {
            // Existing arguments are kept if present, and the reclamation id is added under
            // "reclamation_id".
            arguments = (arguments ?: Bundle()).apply { putString("reclamation_id", route.reclamationId) }
            setRouteSource(source)
        }.let {
            it.fragmentScreen()
        }
        
        val reclamationsScreen = ReclamationsFragment().apply {
            setRouteSource(source)
        }.let {
            it.fragmentScreen()
        }
        
        // Order matters: the list goes out first so that the details screen is the last one
        // placed; unlike the order route, no target fragment links the two.
        router.dispatch(ReplaceScreen(reclamationsScreen))
        router.dispatch(ReplaceScreen(reclamationDetailsScreen))
    }
}
