/*
 * A no-argument function object whose invocation does nothing at all.
 */
package ru.dalvoza.favorites.list.details

object FavoriteListDetailsPresenterGetListProductsClosure: () -> Unit {
  override fun invoke() {}
}
