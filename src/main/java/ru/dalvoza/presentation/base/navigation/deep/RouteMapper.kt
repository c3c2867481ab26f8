/*
 * Returns a route of type T for the intent, or null when the intent does not fit.
 */
package ru.dalvoza.presentation.base.navigation.deep

import android.content.Intent

interface RouteMapper<T : DeepRoute> {
  fun map(intent: Intent): T?
}
