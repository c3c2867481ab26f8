package ru.dalvoza.presentation.base.navigation.deep

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A deep route is an abstract representation of a destination the user can be redirected to.
 *
 * Deep routes are produced from external sources such as push notifications or
 * deep links and can be consumed with [RouteNavigator].
 *
 */
abstract class DeepRoute : Parcelable {

  /**
   * [DeepRoute.RouteSource] contains data about user's journey to the [DeepRoute] destination.
   * Currently, a push id and an indication that user had arrived through a deeplink.
   */
  sealed class RouteSource : Parcelable {
    /** an intent providing a push id */
    @Parcelize
    class PushSource(val pushId: String?) : RouteSource()

    /** an intent providing no push id - i.e. a deeplink */
    @Parcelize
    data object DeeplinkSource : RouteSource()
  }
}
