/*
 * Runs one cart store action as a suspend function. On Init it first starts long-lived collectors
 * in the given scope. For every action it then loads the cart, its availability, its favourites
 * and, when needed, promotions. It dispatches either one Ready state or an Error that keeps the
 * previous Ready. The previous state decides what is carried over: bonus use, promo-code
 * expansion, dialogs and promotions.
 */
package ru.dalvoza.domain

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.auth.AuthFlowUseCase
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.presentation.ProductAction

/**
 * Runs the cart store's actions. Init starts listening to region, sign-in, favourite and the cart's
 * own line changes (each reloads the cart through ExecuteActionClosure1x1/1x2) and loads the cart;
 * Refresh loads it again. Promotions are fetched again only when the Loading state asks for it; a reload behind a
 * Loading state closes the dialogs, one straight from Ready (a removed product's favourite offer)
 * keeps them.
 */
class CartStoreFactoryExecutorImplExecuteActionClosure(
    private val action: CartStoreFactory.CartAction,
    private val executor: CartStoreFactory.ExecutorImpl,
    private val dependencies: CartStoreFactory,
    private val getState: () -> CartStore.CartState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (action == CartStoreFactory.CartAction.Init) {
            // Each collector lives as long as the passed scope. launch returns at once, so the
            // load below starts without waiting for any event.
            scope.launch {
                dependencies.subscribeToRegionChanges(AuthFlowUseCase.FlagParams(true)).asFlow()
                    .collect { CartStoreFactoryExecutorImplExecuteActionClosure1x2(getState, executor)(this) }
            }
            scope.launch {
                dependencies.subscribeToAuthorization(SharedInstanceHolder).asFlow()
                    .collect { CartStoreFactoryExecutorImplExecuteActionClosure1x2(getState, executor)(this) }
            }
            scope.launch {
                // Favourite changes go through ExecuteActionClosure1x1, while the other streams
                // use 1x2.
                dependencies.subscribeToFavoriteChanges(SharedInstanceHolder).asFlow()
                    .collect { CartStoreFactoryExecutorImplExecuteActionClosure1x1(getState, executor)(this) }
            }
            // Lines added, changed or removed on the device (the catalog's add-to-cart, the product
            // page): the first value is the subscription's own, not a change; changes made while
            // one waits are one change (conflated: the changer, often this thread, never blocks).
            // While Loading, the cart is loaded once more under the same Loading state.
            scope.launch {
                dependencies.cartDataSource.observeCart().skip(1).map { Unit }.asFlow().conflate().collect {
                    if (getState() !is CartStore.CartState.Loading) CartStoreFactoryExecutorImplExecuteActionClosure1x2(getState, executor)(this)
                    else executor.dispatchAction(CartStoreFactory.CartAction.Refresh)
                }
            }
        }
        val state = getState()
        // previous is the Ready state being replaced, or the one a Loading state remembers. It is
        // null on a first load or after a Loading state that holds none.
        val previous = state as? CartStore.CartState.Ready ?: (state as? CartStore.CartState.Loading)?.previousState
        // Outside Loading, promotions are fetched only when there is no previous Ready to reuse.
        val loadPromotions = (state as? CartStore.CartState.Loading)?.isNeedLoadPromotions ?: (previous == null)
        try {
            val isAuthorized = dependencies.isAuthorized()
            val products = dependencies.getCartProducts(SharedInstanceHolder).await()
            // Availability is requested for every product in parallel. coroutineScope waits for
            // all of them; if one fails, it cancels the rest and rethrows into the catch below.
            // toMap keeps the last pair when a key repeats.
            val availability = coroutineScope {
                products.map { async { CartStoreFactoryExecutorImplExecuteActionAvailabilityClosure1x1x1(it, dependencies)(this) } }
                    .awaitAll()
            }.toMap()
            // The bonus toggle survives reloads, and a first load starts with it off.
            val useBonuses = previous?.productsCart?.useBonuses ?: false
            val productsCart = dependencies.cartCreator.execute(products, availability, useBonuses).await()
            val favorites = dependencies.isProductsInFavorites(
                IsProductsInFavorite.Params(products.map { it.product.id }.toSet())
            ).await()
            // The extra previous == null check loads promotions even from a Loading state that
            // asked not to, when it has no previous to reuse.
            val promotions = if (loadPromotions || previous == null) {
                executor.filterActivePromotions(
                    dependencies.promotionDataSource.saveBanners(ArrayList(products.map { it.product.id })).await()
                )
            } else {
                previous.personalPromotions
            }
            // totalCount counts units, not lines: lines with quantities 2 and 3 give 5.
            executor.dispatchMessage(
                CartStoreFactory.CartMessage.StateMessage(
                    CartStore.CartState.Ready(
                        totalCount = products.sumOf { it.sizeQuantity.quantity },
                        isAuthorized = isAuthorized,
                        availabilityProducts = executor.partitionByAvailability(productsCart, products, availability),
                        personalPromotions = promotions,
                        isPromoCodeExpanded = previous?.isPromoCodeExpanded ?: false,
                        appliedPromoCodes = dependencies.cartDataSource.getSelectedPromoCodes(),
                        availability = availability,
                        productsCart = productsCart,
                        isLoaderVisible = false,
                        isRefreshing = false,
                        favoriteProducts = favorites.toList(),
                        sizeDialogState = (state as? CartStore.CartState.Ready)?.sizeDialogState ?: ProductAction.Close,
                        favoriteDialogState = (state as? CartStore.CartState.Ready)?.favoriteDialogState ?: ProductAction.Close
                    )
                )
            )
        } catch (ex: CancellationException) {
            // CancellationException must be rethrown ahead of the general catch; otherwise
            // cancelling the scope would show up as an Error state.
            throw ex
        } catch (ex: Exception) {
            // The Error carries previous, which is null when no Ready state was known.
            executor.dispatchMessage(CartStoreFactory.CartMessage.StateMessage(CartStore.CartState.Error(previous, ex)))
        }
    }
}
