package ru.dalvoza.presentation.catalog.catalog.domain

import app.analytics.events.AddToCartEvent
import app.analytics.events.CartItemDetails
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.cart.CartEvent
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.domain.catalog.sort.ProductsSort
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogArguments
import ru.dalvoza.presentation.catalog.catalog.presentation.toDomain

/**
 * Runs one catalog intent against the state captured when the intent arrived. Every branch except
 * sharing does nothing unless that state is ReadyState.
 */
internal class CatalogStoreFactoryExecutorImplExecuteIntentClosure(
    private val intent: CatalogFeature.Intent,
    private val state: CatalogFeature.State,
    private val executor: CatalogStoreFactory.ExecutorImpl,
    private val factory: CatalogStoreFactory,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (intent) {
            is CatalogFeature.Intent.RetryIntent -> {
                if (state is CatalogFeature.State.ReadyState) {
                    // Dispatching InitialState before forwarding Refresh means the reload starts
                    // from a cleared list that keeps the current segments and sort.
                    CatalogFeature.State
                        .InitialState(state.segments, state.sortType)
                        .let(CatalogStoreFactory.Message::StateMsg)
                        .also(executor::dispatch)

                    executor.forward(CatalogStoreFactory.Action.Refresh)
                }
            }

            is CatalogFeature.Intent.SegmentUpdatedIntent -> {
                if (state is CatalogFeature.State.ReadyState) {
                    // The new segment replaces the old ones, the sort stays, and the catalog
                    // reloads from the first state.
                    CatalogFeature.State
                        .InitialState(intent.segment, state.sortType)
                        .let(CatalogStoreFactory.Message::StateMsg)
                        .also(executor::dispatch)

                    executor.forward(CatalogStoreFactory.Action.Refresh)
                }
            }

            is CatalogFeature.Intent.SortUpdatedIntent -> {
                if (state is CatalogFeature.State.ReadyState) {
                    // The new sort replaces the old one, the segments stay, and the catalog
                    // reloads.
                    CatalogFeature.State
                        .InitialState(state.segments, intent.sortType)
                        .let(CatalogStoreFactory.Message::StateMsg)
                        .also(executor::dispatch)

                    executor.forward(CatalogStoreFactory.Action.Refresh)
                }
            }

            is CatalogFeature.Intent.FavoriteClickIntent -> {
                if (state is CatalogFeature.State.ReadyState) {
                    try {
                        // This toggles the favourite: a product already in favorites is removed,
                        // otherwise it is added. A failure in either case becomes an ErrorMsg.
                        if (intent.productId in state.favorites) {
                            factory.removeFavoriteProduct
                                .execute(RemoveFavoriteProductUseCase.Params(intent.productId))
                                .await()
                        } else {
                            factory.addFavoriteProduct
                                .execute(AddFavoriteProduct.Params(intent.productId))
                                .await()
                        }
                    } catch (error: Exception) {
                        error.let(CatalogStoreFactory.Message::ErrorMsg).let(executor::dispatch)
                    }
                }
            }

            is CatalogFeature.Intent.AddToCartIntent -> {
                if (state is CatalogFeature.State.ReadyState) {
                    val cartResult = try {
                        val sizes = factory.sizesRepository
                            .getSizes(intent.product.id)
                            .await()

                        // With no sizes, nothing is sent to the cart. The product's price in the
                        // list is set to 0.0, the size dialog is published, and then the new state
                        // is dispatched.
                        if (sizes.isEmpty()) {
                            state.products
                                .map { product -> if (product.id == intent.product.id) intent.product.copyWithPrice(0.0) else product }
                                .toPersistentList()
                                .let { products -> state.copy(products = products) }
                                .let { newState ->
                                    executor.publish(CatalogFeature.Effect.AddToCartSizeDialogEffect(intent.product))

                                    executor.dispatch(CatalogStoreFactory.Message.StateMsg(newState))
                                }
                        } else {
                            factory.addToCart
                                .execute(
                                    productId = intent.product.id,
                                    sizeVariant = null,
                                    range = null,
                                    sizes = sizes
                                )
                                .await()
                        }
                    } catch (error: Exception) {
                        error.let(CatalogStoreFactory.Message::ErrorMsg).let(executor::dispatch)
                    }

                    // report a successful add to cart
                    if (cartResult == CartEvent.Added) {
                        val product = intent.product
                        val price = product.priceFor(null).value
                        val discount = product.discount().takeIf { it > 0.0 }
                        val item = CartItemDetails(product.id, product.name, null, price, 1, discount, null)
                        factory.analytics.tracker.track(AddToCartEvent(AnalyticsView.CATALOG, price, item))
                    }
                }
            }

            is CatalogFeature.Intent.LoadMoreProductsIntent -> {
                if (state is CatalogFeature.State.ReadyState) {
                    // The loading flag is published before the request so the list can show paging
                    // progress.
                    state
                        .copy(isLoadingNextPage = true)
                        .let(CatalogStoreFactory.Message::StateMsg)
                        .also(executor::dispatch)

                    factory.arguments
                        .toDomain()
                        .let { params ->
                            factory.catalogRepository
                                .loadProducts(
                                    params = params,
                                    page = intent.page + 1,
                                    segments = state.segments.toSet(),
                                    sort = state.sortType
                                )
                        }
                        .let { result ->
                            when (result) {
                                is Result2.Error -> {
                                    // On error, only the flag is cleared. Products and page stay
                                    // as they were, so the same page can be requested again.
                                    state
                                        .let { oldState -> oldState.copy(isLoadingNextPage = false) }
                                        .let(CatalogStoreFactory.Message::StateMsg)
                                        .also(executor::dispatch)
                                }

                                is Result2.Success -> {
                                    state.products
                                        .asSequence()
                                        .map { product -> product.id }
                                        .toSet()
                                        .let { productIds ->
                                            factory.isProductsInFavorite
                                                .execute(IsProductsInFavorite.Params(productIds = productIds))
                                                .await()
                                        }
                                        .toPersistentList()
                                        .let { favorites ->
                                            state.copy(
                                                page = intent.page + 1,
                                                products = state.products.addAll(result.data),
                                                favorites = favorites,
                                                isLoadingNextPage = false,
                                            )
                                        }
                                        .let(CatalogStoreFactory.Message::StateMsg)
                                        .also(executor::dispatch)
                                }

                                else -> Unit
                            }
                        }
                }
            }

            is CatalogFeature.Intent.ShareCatalogIntent -> {
                // Nothing is shared from the Error state, and no effect or message is emitted.
                if (state is CatalogFeature.State.Error)
                    return

                // Segments and sort from a ready screen take priority over the launch arguments,
                // because the user may have changed them since opening.
                val segments = if (state is CatalogFeature.State.ReadyState) {
                    state.segments.toSet()
                } else {
                    when (val arguments = factory.arguments) {
                        is CatalogArguments.CategorySegmentsArguments -> arguments.segments
                        is CatalogArguments.SlugSegmentsArguments -> arguments.segments
                        else -> emptySet()
                    }
                }

                val sort = if (state is CatalogFeature.State.ReadyState) {
                    state.sortType
                } else {
                    when (val arguments = factory.arguments) {
                        is CatalogArguments.CategorySegmentsArguments -> arguments.sort
                        is CatalogArguments.SlugSegmentsArguments -> arguments.sort
                        else -> null
                    }
                }

                // Arguments with no category id or slug end the intent silently.
                val categoryId = when (val arguments = factory.arguments) {
                    is CatalogArguments.CategoryArguments -> arguments.category.id
                    is CatalogArguments.CategorySegmentsArguments -> arguments.category.id
                    is CatalogArguments.SlugSegmentsArguments -> arguments.idOrSlug
                    else -> return
                }

                // If applicationType throws, the error is reported and sharing stops before any
                // share text is requested.
                try {
                    factory.buildVars.applicationType()
                } catch (error: Exception) {
                    error.let(CatalogStoreFactory.Message::ErrorMsg).let(executor::dispatch)
                    return
                }

                try {
                    factory.shareCatalog
                        .getShareText(
                            categoryId = categoryId,
                            segments = segments,
                            sort = sort ?: ProductsSort.POPULAR,
                        )
                        .await()
                        .let(CatalogFeature.Effect::ShareCatalogTextEffect)
                        .also(executor::publish)
                } catch (error: Exception) {
                    error.let(CatalogStoreFactory.Message::ErrorMsg).let(executor::dispatch)
                }
            }
        }
    }
}
