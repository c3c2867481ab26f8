/*
 * Handles one catalog intent against the state captured when it arrived, as a suspend block run in
 * a coroutine scope. Most branches act only on a Ready state. They report changes by dispatching
 * StateMsg or ErrorMsg through the executor and emit one-off effects with publishLabel. They call
 * the factory's use cases and data sources, awaiting Rx results with await. Retry, segment and
 * sort changes each dispatch an Initial state first and then forward a Refresh action.
 */
package ru.dalvoza.presentation.catalog.catalog.domain

import app.analytics.events.AddToCartEvent
import app.analytics.events.CartItemDetails
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.cart.CartEvent
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.domain.catalog.sort.ProductsSort
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogArguments
import ru.dalvoza.presentation.catalog.catalog.presentation.toDomain

/**
 * The state is a fixed snapshot held in a val, so changes dispatched while this block runs are not
 * seen by later steps.
 */
internal class CatalogStoreFactoryExecutorImplExecuteIntentClosure(
    private val intent: CatalogFeature.Intent2,
    private val state: CatalogFeature.State,
    private val executor: CatalogStoreFactory.ExecutorImpl,
    private val factory: CatalogStoreFactory,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (intent) {
            is CatalogFeature.Intent2.Retry -> {
                // Retry keeps the current segments and sort but goes back to Initial, which
                // carries no product list; in any state other than Ready it does nothing.
                if (state is CatalogFeature.State.Ready) {
                    CatalogFeature.State
                        .Initial(state.segments, state.sortType)
                        .let(CatalogStoreFactory.Msg::StateMsg)
                        .also(executor::dispatchMessage)

                    // Refresh is forwarded only after the Initial state has been dispatched; the
                    // segment and sort branches keep the same order.
                    executor.forwardAction(CatalogStoreFactory.Intent2.Refresh)
                }
            }

            is CatalogFeature.Intent2.SegmentUpdated -> {
                if (state is CatalogFeature.State.Ready) {
                    // Swaps in the new segment and keeps the current sort, e.g. Ready with
                    // segments S1 and sort POPULAR plus segment S2 becomes Initial(S2, POPULAR).
                    CatalogFeature.State
                        .Initial(intent.segment, state.sortType)
                        .let(CatalogStoreFactory.Msg::StateMsg)
                        .also(executor::dispatchMessage)

                    executor.forwardAction(CatalogStoreFactory.Intent2.Refresh)
                }
            }

            is CatalogFeature.Intent2.SortUpdated -> {
                if (state is CatalogFeature.State.Ready) {
                    // Keeps the segments as they are and replaces only the sort type before
                    // refreshing.
                    CatalogFeature.State
                        .Initial(state.segments, intent.sortType)
                        .let(CatalogStoreFactory.Msg::StateMsg)
                        .also(executor::dispatchMessage)

                    executor.forwardAction(CatalogStoreFactory.Intent2.Refresh)
                }
            }

            is CatalogFeature.Intent2.FavoriteClick -> {
                if (state is CatalogFeature.State.Ready) {
                    try {
                        // Toggles membership: a product already in favorites is removed, and any
                        // other product is added. This branch dispatches no state change on
                        // success.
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
                        error.let(CatalogStoreFactory.Msg::ErrorMsg).let(executor::dispatchMessage)
                    }
                }
            }

            is CatalogFeature.Intent2.AddToCart -> {
                if (state is CatalogFeature.State.Ready) {
                    // cartResult is the value of the whole try expression, so only the
                    // non-empty-sizes branch yields the add-to-cart result; the dialog branch and
                    // the catch yield what dispatchMessage returns instead.
                    val cartResult = try {
                        val sizes = factory.cartDataSource
                            .getProductAvailability(intent.product.id)
                            .await()

                        // With no availabilities nothing is added to the cart. The size dialog
                        // effect is published, and the tapped product is replaced by a copy priced
                        // 0.0, e.g. products [A, B] with B tapped become [A, B with price 0.0].
                        if (sizes.isEmpty()) {
                            state.products
                                .map { product -> if (product.id == intent.product.id) intent.product.copy(price = 0.0) else product }
                                .toPersistentList()
                                .let { products -> state.copy(products = products) }
                                .let { newState ->
                                    executor.publishLabel(CatalogFeature.Effect.AddToCartSizeDialog(intent.product))

                                    executor.dispatchMessage(CatalogStoreFactory.Msg.StateMsg(newState))
                                }
                        } else {
                            // With known sizes the product is added at once, with no user token
                            // and no chosen availability, and the whole size list is passed.
                            factory.addProductToCartApplicationAware
                                .invoke(
                                    productId = intent.product.id,
                                    userToken = null,
                                    productAvailability = null,
                                    availabilities = sizes
                                )
                                .await()
                        }
                    } catch (error: Exception) {
                        // Errors from the availability lookup or the add call become an ErrorMsg,
                        // and analytics is then skipped.
                        error.let(CatalogStoreFactory.Msg::ErrorMsg).let(executor::dispatchMessage)
                    }

                    // report a successful add to cart
                    if (cartResult == CartEvent.ShouldSendAnalytics) {
                        val product = intent.product
                        // The price is the one getSizePrice returns for a null argument. The
                        // discount is sent only when it is positive, so a difference of 0.0 or
                        // less is sent as null.
                        val price = product.getSizePrice(null).price
                        val discount = product.discountDifference.takeIf { it > 0.0 }
                        val item = CartItemDetails(product.id, product.name, null, price, 1, discount, null)
                        factory.analytics.analytics.track(AddToCartEvent(AnalyticsView.CATALOG, price, item))
                    }
                }
            }

            is CatalogFeature.Intent2.LoadMoreProducts -> {
                if (state is CatalogFeature.State.Ready) {
                    // The loading flag is set before the request, so it stays on while the page
                    // loads.
                    state
                        .copy(isLoadingNextPage = true)
                        .let(CatalogStoreFactory.Msg::StateMsg)
                        .also(executor::dispatchMessage)

                    // Builds a domain query from the arguments and asks for the page after
                    // intent.page, e.g. intent.page 2 loads page 3 and stores 3 as the new page.
                    // On success, favorites are recomputed for the ids of the old and new products
                    // together, and duplicates collapse in the set. Page, products, favorites and
                    // the loading flag are then dispatched in a single state.
                    factory.arguments
                        .toDomain()
                        .let { params ->
                            factory.catalogDataSource
                                .loadProductsPage(
                                    query = params,
                                    page = intent.page + 1,
                                    segments = state.segments.toSet(),
                                    sort = state.sortType
                                ) as Result2<List<Product>>
                        }
                        .let { result ->
                            when (result) {
                                is Result2.Error -> {
                                    // On error only the loading flag is cleared, copied from the
                                    // snapshot, so the products and page stay as they were.
                                    state
                                        .let { oldState -> oldState.copy(isLoadingNextPage = false) }
                                        .let(CatalogStoreFactory.Msg::StateMsg)
                                        .also(executor::dispatchMessage)
                                }

                                is Result2.Success -> {
                                    (state.products + result.data)
                                        .asSequence()
                                        .map { product -> product.id }
                                        .toSet()
                                        .let { productIds ->
                                            factory.isProductsInFavorites
                                                .execute(IsProductsInFavorite.Params(productIds = productIds))
                                                .await()
                                        }
                                        .toPersistentList()
                                        .let { favorites ->
                                            state.copy(
                                                page = intent.page + 1,
                                                products = (state.products + result.data).toImmutableList(),
                                                favorites = favorites,
                                                isLoadingNextPage = false,
                                            )
                                        }
                                        .let(CatalogStoreFactory.Msg::StateMsg)
                                        .also(executor::dispatchMessage)
                                }

                                else -> Unit
                            }
                        }
                }
            }

            is CatalogFeature.Intent2.ShareCatalog -> {
                // Sharing is skipped in the Error state; every other state can share.
                if (state is CatalogFeature.State.Error)
                    return

                // A Ready state supplies its own segments and sort. Otherwise they come from the
                // arguments, falling back to an empty set and null for argument kinds that lack
                // them.
                val segments = if (state is CatalogFeature.State.Ready) {
                    state.segments.toSet()
                } else {
                    when (val arguments = factory.arguments) {
                        is CatalogArguments.CategorySegmentsArguments -> arguments.segments
                        is CatalogArguments.SlugSegmentsArguments -> arguments.segments
                        else -> emptySet()
                    }
                }

                val sort = if (state is CatalogFeature.State.Ready) {
                    state.sortType
                } else {
                    when (val arguments = factory.arguments) {
                        is CatalogArguments.CategorySegmentsArguments -> arguments.sort
                        is CatalogArguments.SlugSegmentsArguments -> arguments.sort
                        else -> null
                    }
                }

                // A category id exists only for the three matched argument kinds. With any other
                // kind the intent ends without sharing and without an error.
                val categoryId = when (val arguments = factory.arguments) {
                    is CatalogArguments.CategoryArguments -> arguments.category.id
                    is CatalogArguments.CategorySegmentsArguments -> arguments.category.id
                    is CatalogArguments.SlugSegmentsArguments -> arguments.idOrSlug
                    else -> return
                }

                // The application type serves only as a check here, since its value is unused. If
                // reading it throws, the error is dispatched and no link is built.
                try {
                    factory.applicationInfo.applicationType
                } catch (error: Exception) {
                    error.let(CatalogStoreFactory.Msg::ErrorMsg).let(executor::dispatchMessage)
                    return
                }

                try {
                    // A null sort is shared as POPULAR. The built text is published as a
                    // ShareCatalogText effect, and a failure to build it becomes an ErrorMsg.
                    factory.referralLinkFactory
                        .categoryString(
                            categoryId = categoryId,
                            segments = segments,
                            sort = sort ?: ProductsSort.POPULAR,
                        )
                        .await()
                        .let(CatalogFeature.Effect::ShareCatalogText)
                        .also(executor::publishLabel)
                } catch (error: Exception) {
                    error.let(CatalogStoreFactory.Msg::ErrorMsg).let(executor::dispatchMessage)
                }
            }
        }
    }
}
