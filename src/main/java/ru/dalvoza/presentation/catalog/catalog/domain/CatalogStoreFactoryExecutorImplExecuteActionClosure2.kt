/*
 * Builds the first catalog screen state from the executor's Initial state. It loads page 1 of
 * products for the current arguments, segments and sort, then the current category, all categories
 * and the ids of products in the cart. A successful non-empty page becomes a Ready state, and an
 * empty page becomes an Empty state carrying the category name. A failed result or any thrown
 * exception is dispatched as an ErrorMsg.
 */
package ru.dalvoza.presentation.catalog.catalog.domain

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.Result2 as Result
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogStoreFactory.Msg
import ru.dalvoza.presentation.catalog.catalog.presentation.toDomain

internal class CatalogStoreFactoryExecutorImplExecuteActionClosure2(
    private val factory: CatalogStoreFactory,
    private val state: CatalogFeature.State,
    private val impl: CatalogStoreFactory.ExecutorImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val query = factory.arguments.toDomain()
            // If the state is not Initial, this cast throws, and the catch below reports the
            // exception as an ErrorMsg.
            val initialState = state as CatalogFeature.State.Initial
            // Only the first page is requested here, so the Ready state starts with page = 1 and
            // isLoadingNextPage = false.
            val products = factory.catalogDataSource.loadProductsPage(
                query = query,
                page = 1,
                segments = initialState.segment.toSet(),
                sort = initialState.sortType,
            ) as Result<List<Product>>

            val currentCategory = impl.loadCurrentCategory()
            val categories = impl.getAllCategories(currentCategory)
            // Cart ids are loaded before the product result is checked, so a failing cart load
            // ends in an ErrorMsg even when the products loaded successfully.
            val cartProducts = factory.getCartProductsApplicationAware.loadCartProducts().await().map { it.product.id }
            val cartProductIds = cartProducts.toImmutableList()

            when (products) {
                is Result.Success -> {
                    // An empty first page skips the favorites lookup, and categoryName stays null
                    // when there is no current category.
                    if (products.data.isEmpty()) {
                        val categoryName = currentCategory?.name
                        impl.dispatchMessage(Msg.StateMsg(CatalogFeature.State.Empty(categoryName)))
                        return
                    }

                    // The favorites query covers only the ids on this page, so for products [7, 9]
                    // at most those two ids come back.
                    val favoritePIds =
                        factory.isProductsInFavorites.execute(IsProductsInFavorite.Params(products.data.map { it.id }.toSet()))
                            .await()
                    impl.dispatchMessage(Msg.StateMsg(
                        CatalogFeature.State.Ready(
                            page = 1,
                            products = products.data.toImmutableList(),
                            categories = categories,
                            segments = initialState.segment,
                            sortType = initialState.sortType,
                            favorites = favoritePIds.toImmutableList(),
                            cartProductIds = cartProductIds,
                            categoryName = currentCategory?.name,
                            isLoadingNextPage = false,
                        )
                    ))
                }
                is Result.Error -> impl.dispatchMessage(Msg.ErrorMsg(products.throwable))
            }
        } catch (e: Exception) {
            impl.dispatchMessage(Msg.ErrorMsg(e))
        }
    }
}
