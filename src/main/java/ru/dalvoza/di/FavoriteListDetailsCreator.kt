/*
 * Contract for building a FavoriteListDetailsPresenter from a given favourite list source.
 */
package ru.dalvoza.di

import ru.dalvoza.favorites.list.details.FavoriteListDetailsPresenter
import ru.dalvoza.favorites.list.details.FavoriteListDetailsView

interface FavoriteListDetailsCreator {
    fun create(input: FavoriteListDetailsView.FavoriteListSource): FavoriteListDetailsPresenter
}
