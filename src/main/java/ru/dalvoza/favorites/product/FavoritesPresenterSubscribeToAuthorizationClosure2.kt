/*
 * Error handler for the authorization subscription that discards every throwable.
 */
package ru.dalvoza.favorites.product

internal object FavoritesPresenterSubscribeToAuthorizationClosure2 : (Throwable) -> Unit {
  override fun invoke(error: Throwable) = Unit
}
