/*
 * Contract for building a ChangeFavoriteListPresenter around the effect it is given to show.
 */
package ru.dalvoza.di

import ru.dalvoza.favorites.list.change.ChangeFavoriteListPresenter
import ru.dalvoza.favorites.list.change.ChangeFavoriteListViewActions

interface FavoriteListChangeCreator {
    fun create(onShowEffect: ChangeFavoriteListViewActions.ChangeFavoriteListEffect): ChangeFavoriteListPresenter
}
