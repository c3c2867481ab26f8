/*
 * Stores a RouteSource in a fragment's arguments under a private key and reads it back as a
 * ScreenOpenReason. setRouteSource creates a Bundle when arguments are null and keeps the existing
 * arguments. A fragment with no stored source reads as UnspecifiedReason.
 */
package ru.dalvoza.presentation.base.navigation.deep

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.push.ScreenOpenReason

private const val ARG_ROUTE_SOURCE = "arg_route_source"

fun DeepRoute.RouteSource.toAnalytics(): ScreenOpenReason = when (this) {
  is DeepRoute.RouteSource.PushSource -> ScreenOpenReason.PushReason(pushId)
  is DeepRoute.RouteSource.DeeplinkSource -> ScreenOpenReason.DeeplinkReason
}

fun Fragment.getRouteSource(): ScreenOpenReason =
  arguments?.getParcelable<DeepRoute.RouteSource>(ARG_ROUTE_SOURCE)?.toAnalytics()
    ?: ScreenOpenReason.UnspecifiedReason

fun Fragment.setRouteSource(source: DeepRoute.RouteSource) {
  arguments = (arguments ?: Bundle())
    .apply {
      putParcelable(ARG_ROUTE_SOURCE, source)
    }
}
