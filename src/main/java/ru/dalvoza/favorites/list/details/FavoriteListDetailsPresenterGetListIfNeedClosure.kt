/*
 * Maps a value to a FavoriteListView by casting it to FavoriteList and calling asView; any other
 * type fails the cast.
 */
package ru.dalvoza.favorites.list.details

import ru.dalvoza.domain.catalog.favorite.FavoriteList
import ru.dalvoza.presentation.model.FavoriteListView
import ru.dalvoza.presentation.model.asView

object FavoriteListDetailsPresenterGetListIfNeedClosure: (Any?) -> FavoriteListView? {
  override fun invoke(it: Any?): FavoriteListView? {
    return (it as FavoriteList).asView()
  }
}
