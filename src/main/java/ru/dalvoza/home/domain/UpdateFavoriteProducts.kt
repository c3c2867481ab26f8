/*
 * Toggles one product's favorite status based on the current favorite ids.
 */
package ru.dalvoza.home.domain

import kotlinx.collections.immutable.ImmutableList as e_2
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase

internal class UpdateFavoriteProducts(
    private val favoriteId: String,
    private val factory: HomeStoreFactory
) : (e_2<String>) -> Unit {

    override fun invoke(favorites: e_2<String>) {
        // For example, with favorites ["a", "b"], the id "c" is added and the id "b" is removed.
        val outcome = if (!favorites.contains(favoriteId)) {
            val params = AddFavoriteProduct.Params(favoriteId)
            factory.addFavoriteProduct.execute(params)
        } else {
            val params = RemoveFavoriteProductUseCase.Params(favoriteId)
            factory.removeFavoriteProduct.execute(params)
        }

        // Subscribing starts the operation. Both callbacks are empty, so neither success nor
        // failure reaches the store.
        outcome.subscribe({}, {})
    }
}
