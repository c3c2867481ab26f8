/*
 * Opens a route of type T; DeepNavigationHandler picks the navigator by route class.
 */
package ru.dalvoza.presentation.base.navigation.deep

interface RouteNavigator<T : DeepRoute> {
  fun navigate(route: T, source: DeepRoute.RouteSource)
}
