/*
 * Error handler for the favorites-change subscription that discards every throwable.
 */
package ru.dalvoza.favorites.product

internal object FavoritesPresenterSubscribeToChangeFavoritesClosure2 : (Throwable) -> Unit {
  override fun invoke(error: Throwable) = Unit
}
