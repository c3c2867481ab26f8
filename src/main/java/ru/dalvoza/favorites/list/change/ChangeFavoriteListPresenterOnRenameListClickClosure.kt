/*
 * Maps a domain FavoriteList to a FavoriteListView with the asView extension, returning a new view
 * model for each call.
 */
package ru.dalvoza.favorites.list.change

import ru.dalvoza.domain.catalog.favorite.FavoriteList
import ru.dalvoza.presentation.model.FavoriteListView
import ru.dalvoza.presentation.model.asView

object ChangeFavoriteListPresenterOnRenameListClickClosure : (FavoriteList) -> FavoriteListView {
    override operator fun invoke(favoriteList: FavoriteList) =
        favoriteList.asView()
}
