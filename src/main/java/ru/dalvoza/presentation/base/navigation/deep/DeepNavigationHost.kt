/*
 * Lets a fragment expose the handler that findDeepNavigationHandler looks up.
 */
package ru.dalvoza.presentation.base.navigation.deep

interface DeepNavigationHost {
  val deepNavigationHandler: DeepNavigationHandler
}
