/*
 * Handles deep routes for MainFragment while nobody is logged in. The route's type picks which
 * sign-in prompt the user sees. A route type with no branch of its own gets the fallback text only
 * if it is a UnitRoute, and any other route is dropped without a prompt. openRoute is the path
 * that actually navigates.
 */
package ru.dalvoza.customer.presentation.main

import ru.dalvoza.customer.presentation.route.AuthRoute
import ru.dalvoza.customer.presentation.route.OrderRoute
import ru.dalvoza.customer.presentation.route.OrdersRoute
import ru.dalvoza.customer.presentation.route.ReclamationRoute
import ru.dalvoza.customer.presentation.route.ReclamationsRoute
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteUnitHandler
import ru.dalvoza.presentation.base.navigation.deep.UnitRoute
import ru.pridano.customer.R

/**
 * Делегат глубокой навигации фрагмента MainFragment: isEnabled() активен, пока пользователь не авторизован,
 * dispatch() по типу маршрута показывает предложение авторизоваться с подходящим текстом, openRoute() вызывает
 * openPromotions() и передаёт маршрут в deepNavigationHandler.
 */
internal class MainDeepNavigationCallback(
    private val fragment: MainFragment
) : RouteUnitHandler.RouteUnitDelegate {
    /**
     * Promotions is opened before the handler navigates, so the navigation starts from the
     * promotions state.
     */
    override fun openRoute(route: DeepRoute, type: DeepRoute.RouteSource) {
        fragment.openPromotions()
        fragment.deepNavigationHandler
            .navigate(route, type)
    }

    override val isEnabled: Boolean get() {
        // Unchecked cast: throws ClassCastException if the fragment's presenter is not a
        // MainPresenter.
        val presenter = fragment.presenter as MainPresenter
        // True only while no user is logged in, so this delegate steps in only for signed-out
        // users.
        return !presenter.isAuthorized.authDataSource.isLoggedIn()
    }

    override fun <T : DeepRoute> dispatch(destination: T, type: DeepRoute.RouteSource) {
        // Branches are tried from top to bottom and the first match wins. For example, an
        // OrderRoute shows main_auth_required_for_order and never reaches the fallback.
        when (destination) {
            is AuthRoute -> fragment.showOfferAuthDialog(
                R.string.main_auth_required_for_profile,
                destination,
                type
            )

            is OrderRoute -> fragment.showOfferAuthDialog(
                R.string.main_auth_required_for_order,
                destination,
                type
            )

            is OrdersRoute -> fragment.showOfferAuthDialog(
                R.string.main_auth_required_for_orders,
                destination,
                type
            )

            is ReclamationsRoute -> fragment.showOfferAuthDialog(
                R.string.main_auth_required_for_reclamations,
                destination,
                type
            )

            is ReclamationRoute -> fragment.showOfferAuthDialog(
                R.string.main_auth_required_for_reclamation,
                destination,
                type
            )

            else -> if (destination is UnitRoute) {
                // Only UnitRoute destinations get the fallback message. Any other unmatched route
                // shows nothing.
                fragment.showOfferAuthDialog(
                    R.string.main_auth_required_fallback,
                    destination,
                    type
                )
            }
        }
    }
}
