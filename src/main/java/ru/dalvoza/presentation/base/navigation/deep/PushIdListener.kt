/*
 * DeepNavigationHandler.navigate calls this with non-null push ids from push sources.
 */
package ru.dalvoza.presentation.base.navigation.deep

fun interface PushIdListener {
  fun onPushId(pushId: String)
}
