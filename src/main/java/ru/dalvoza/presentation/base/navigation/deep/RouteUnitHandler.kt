/*
 * Holds the delegate that DeepNavigationHandler asks first for UnitRoute routes; when isEnabled is
 * true, the delegate dispatches the route.
 */
package ru.dalvoza.presentation.base.navigation.deep

class RouteUnitHandler(
  delegate: RouteUnitDelegate,
) {

  val delegate: RouteUnitDelegate = delegate

  interface RouteUnitDelegate {
    val isEnabled: Boolean
    fun <T : DeepRoute> dispatch(route: T, source: DeepRoute.RouteSource)
    fun openRoute(route: DeepRoute, source: DeepRoute.RouteSource)
  }

}
