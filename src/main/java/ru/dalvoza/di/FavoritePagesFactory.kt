/*
 * Contract for a FavoritePagesPresenter built around a Boolean-returning callback.
 */
package ru.dalvoza.di

import ru.dalvoza.favorites.FavoritePagesPresenter

interface FavoritePagesFactory {
    fun create(source: () -> Boolean): FavoritePagesPresenter
}
