/*
 * Converts a domain FavoriteList into its presentation FavoriteListView through the asView
 * extension, one result for each call.
 */
package ru.dalvoza.favorites.list.change

import ru.dalvoza.domain.catalog.favorite.FavoriteList
import ru.dalvoza.presentation.model.FavoriteListView
import ru.dalvoza.presentation.model.asView

object ChangeFavoriteListPresenterOnCreateListClickClosure : (FavoriteList) -> FavoriteListView {
    override operator fun invoke(favoriteList: FavoriteList) =
        favoriteList.asView()
}
