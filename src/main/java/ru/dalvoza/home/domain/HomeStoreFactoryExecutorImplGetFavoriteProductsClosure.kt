/*
 * Asks the favorites use case which of the given products are favorites and hands the result to a
 * callback as an immutable list.
 */
package ru.dalvoza.home.domain

import kotlinx.collections.immutable.ImmutableList as e_2
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.reactive.asFlow
import ru.dalvoza.domain.catalog.IsProductsInFavorite

internal class HomeStoreFactoryExecutorImplGetFavoriteProductsClosure(
    private val factory: HomeStoreFactory,
    private val productIds: e_2<String>,
    private val onResult: (e_2<String>) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val params = IsProductsInFavorite.Params(productIds.toSet())
        // Only the first emission is taken. An error becomes an empty list through onErrorReturn,
        // and completing without an item also yields an empty list, so favorites is never null.
        val favorites: e_2<String> = factory.isProductsInFavorites
            .execute(params)
            .toFlowable()
            .map(FavoriteIdsToList)
            .onErrorReturn(EmptyFavoritesOnError)
            .asFlow()
            .firstOrNull()
            ?.let { it.toImmutableList() }
            ?: persistentListOf()
        // This line is reached only when the lookup returns normally. It runs once per invocation,
        // even when the lookup failed.
        onResult(favorites)
    }
}
