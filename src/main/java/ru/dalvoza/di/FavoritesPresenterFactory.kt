/*
 * Contract for a FavoritesPresenter, with its favourite buttons turned on or off.
 */
package ru.dalvoza.di

import ru.dalvoza.favorites.product.FavoritesPresenter

interface FavoritesPresenterFactory {
    fun create(favoriteButtonsEnabled: Boolean): FavoritesPresenter
}
