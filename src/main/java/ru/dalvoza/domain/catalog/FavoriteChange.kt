/*
 * Pairs a product id with whether it is now in favorites.
 */
package ru.dalvoza.domain.catalog

data class FavoriteChange(val productId: String, val inFavorite: Boolean)
