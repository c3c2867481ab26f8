/*
 * Runs the add-to-cart dialog as an MVIKotlin store. ExecutorImpl turns each dialog intent into a
 * NewState message and then forwards Action.Empty, so executeAction can look at the state that was
 * just set and start coroutine work when that state needs it. The suspend steps load the product
 * and its prices, reload prices for a new size, or add the item to the cart. Each step ends by
 * dispatching either NewState or Failed. StateReducer either swaps in the new state or wraps the
 * current state in Error, which is why dispatch must come before forward.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor

import app.analytics.events.AddToCartEvent
import app.analytics.events.CartItemDetails

import appinfo.ApplicationInfo

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShop
import ru.dalvoza.domain.cart.AddProductToCartApplicationAware as AddProductToCartUseCase
import ru.dalvoza.domain.cart.CartEvent
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.PromoCodeSelector
import ru.dalvoza.domain.cart.SizeAvailabilityResolver
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.product.GetProductPrices

/**
 * ExecutorImpl is an inner class, so it reads these constructor properties directly rather than
 * receiving them as arguments.
 */
class AddProductToCartDialogStoreFactory(
    val storeFactory: StoreFactory,

    val cartDataSource: CartService,
    val catalogDataSource: CatalogDataSource,
    getCurrentEmployeeShop: GetCurrentEmployeeShop,

    val productSizeSelector: SizeAvailabilityResolver,
    val getProductPrices: GetProductPrices,
    val chooseLastSavedPromocode: PromoCodeSelector,
    val addProductToCartApplicationAware: AddProductToCartUseCase,

    val analytics: AnalyticsHolder,
    val appInfo: ApplicationInfo,
) {
    /**
     * Messages from the executor to StateReducer: NewState replaces the whole state, and Failed
     * makes the reducer wrap the current state in Error.
     */
    sealed interface Msg {
        class NewState(val newState: AddToCartDialogFeature.State) : Msg
        /**
         * Takes an Exception but exposes it as a Throwable, which is the type Error receives.
         */
        class Failed(err: Exception) : Msg {
            val err: Throwable = err
        }
    }

    /**
     * Empty carries no data and only triggers executeAction, which chooses its work from the
     * current state alone.
     */
    sealed interface Action {
        data object Empty : Action
    }

    inner class ExecutorImpl : CoroutineExecutor<AddToCartDialogFeature.Action, Action, AddToCartDialogFeature.State, Msg, AddToCartDialogFeature.Effect>() {
        /**
         * Only the coroutine launched for ShouldReloadPrices is stored here. It starts as a
         * standalone Job, so the first cancel has nothing to stop.
         */
        var job: Job = kotlinx.coroutines.Job()

        override fun executeAction(action: Action) {
            super.executeAction(action)

            // Only Initial, ShouldAddToCart and ShouldReloadPrices launch work; every other state
            // ignores the forwarded action. Only the reload coroutine is tracked for cancelling.
            when (val state = state()) {
                is AddToCartDialogFeature.State.Initial -> scope.launch(block = AddProductToCartDialogStoreFactoryExecutorImplExecuteActionClosure(this, state))
                is AddToCartDialogFeature.State.Unavailable -> { }
                is AddToCartDialogFeature.State.Available -> { }
                is AddToCartDialogFeature.State.ShouldAddToCart -> scope.launch(block = AddProductToCartDialogStoreFactoryExecutorImplExecuteActionClosure3(this, state))
                is AddToCartDialogFeature.State.ShouldReloadPrices -> {
                    // Cancels the reload launched for a previous size choice, so that job only
                    // ever holds the latest one.
                    job.cancel()
                    job = scope.launch(block = AddProductToCartDialogStoreFactoryExecutorImplExecuteActionClosure2(this, state))
                }
                is AddToCartDialogFeature.State.Success -> { }
                is AddToCartDialogFeature.State.Error -> { }
            }
        }

        override fun executeIntent(
            intent: AddToCartDialogFeature.Action
        ) {
            super.executeIntent(intent)

            val state = state()
            when {
                // AddToCart acts only from Available, so repeated taps while ShouldAddToCart is
                // running are dropped.
                intent == AddToCartDialogFeature.Action.AddToCart -> {
                    if (state is AddToCartDialogFeature.State.Available) {
                        dispatch(Msg.NewState(AddToCartDialogFeature.State.ShouldAddToCart(state)))
                        forward(Action.Empty)
                    }
                }
                // Restores the state kept inside Error and re-forwards Empty, so the failed step
                // runs again; for example, Error(ShouldReloadPrices) launches the reload again.
                intent == AddToCartDialogFeature.Action.Retry -> {
                    if (state is AddToCartDialogFeature.State.Error) {
                        dispatch(Msg.NewState(state.previousState))
                        forward(Action.Empty)
                    }
                }
                // The base is always an Available state, so ShouldReloadPrices never nests.
                // Example: Available(42) plus ChangeSize(44) gives ShouldReloadPrices(Available,
                // 44); a later ChangeSize(46) gives ShouldReloadPrices(same Available, 46), and
                // the 44 request is cancelled.
                intent is AddToCartDialogFeature.Action.ChangeSize -> {
                    val currentState = when (state) {
                        is AddToCartDialogFeature.State.Available -> {
                            if (state.selectedSize == intent.newSize) {
                                return
                            }
                            state
                        }
                        is AddToCartDialogFeature.State.ShouldReloadPrices -> {
                            if (state.newSize == intent.newSize) return
                            state.previousState
                        }
                        else -> return
                    }
                    dispatch(Msg.NewState(AddToCartDialogFeature.State.ShouldReloadPrices(currentState, intent.newSize)))
                    forward(Action.Empty)
                }
            }
        }

        /**
         * The product is fetched first and its prices are then requested by the fetched id. Any
         * failure dispatches Failed, which gives Error(Initial), so Retry restarts the whole load.
         */
        internal suspend fun executeInitialStateStep(state: AddToCartDialogFeature.State.Initial){
            val productItem: Product
            val productsWithPrices: List<ProductAvailability>
            try {
                productItem = catalogDataSource.getProduct(state.product.id).await()
                productsWithPrices = cartDataSource.getProductPrice(productItem.id).await()
            }
            catch (e: Exception){
                dispatch(Msg.Failed(e))
                return
            }

            val appType = appInfo.applicationType

            val productsWithAvailableSizes = productsWithPrices.filter { product ->
                //TODO maybe another quantity?
                product.hasQuantityAtLeast(1)
            }
            val availableSizes = productsWithAvailableSizes.mapNotNull { it.sizeNumber }
            // Whether the product is Unavailable depends only on the unfiltered price list being
            // empty; in that case both lists are passed empty.
            if (productsWithPrices.isEmpty()) {
                dispatch(Msg.NewState(AddToCartDialogFeature.State.Unavailable(
                    productItem,
                    emptyList(),
                    emptyList()
                )))
            } else {
                // The first argument is null, and the size is resolved from the full price list
                // together with the product's size properties.
                val selectedSize = SizeAvailabilityResolver.resolveSize(
                    null,
                    productsWithPrices,
                    productItem.sizeProperties
                )

                // The promo may be null, and listOfNotNull then passes an empty promo list.
                val promo = chooseLastSavedPromocode.findApplicablePromoCode(productItem.promotions)

                // Availabilities are keyed by sizeNumber. This map is carried forward as
                // sizesToAvailabilities by the reload and add-to-cart steps.
                val availAvailabilitiesBySize = productsWithPrices.groupBy { it.sizeNumber }

                val prices = try {
                    getProductPrices(
                        productItem,
                        selectedSize,
                        listOfNotNull(promo)
                    ).await()
                }
                catch (e: Exception){
                    dispatch(Msg.Failed(e))
                    return
                }

                val appType = appInfo.applicationType

                // availableInShop starts empty here; executeReloadPrices copies it forward
                // unchanged.
                dispatch(
                    Msg.NewState(
                        AddToCartDialogFeature.State.Available(
                            availAvailabilitiesBySize,
                            emptyList(),
                            productItem,
                            prices,
                            selectedSize
                        )
                    )
                )
            }
        }

        /**
         * Reuses the product and the size map from the previous Available state, so only the
         * prices and the selected size change.
         */
        internal suspend fun executeReloadPrices(state: AddToCartDialogFeature.State.ShouldReloadPrices){
            val product = state.previousState.product

            val promo = chooseLastSavedPromocode.findApplicablePromoCode(product.promotions)

            val sizes = state.previousState.sizesToAvailabilities

            // Errors here are caught and turned into Error, cancellation is passed on, and the
            // in-shop list is carried over from the previous state.
            val prices = try {
                getProductPrices(product, state.newSize, listOfNotNull(promo)).await()
            }
            catch (e: CancellationException){
                throw e
            }
            catch (e: Exception){
                dispatch(Msg.Failed(e))
                return
            }

            dispatch(
                Msg.NewState(
                    AddToCartDialogFeature.State.Available(
                        sizes,
                        state.previousState.availableInShop,
                        product,
                        prices,
                        state.newSize
                    )
                )
            )
        }

        /**
         * Passes the product id and selected size, the first availability for that size (null if
         * the size has none), and every availability flattened into one list.
         */
        internal suspend fun executeAddToCart(state: AddToCartDialogFeature.State.ShouldAddToCart) {
            val feature = state.availableState
            val product = feature.product
            val availableSizes = feature.sizesToAvailabilities

            val size = feature.selectedSize
            val res = try {
                addProductToCartApplicationAware(
                    product.id,
                    size,
                    availableSizes[size]?.firstOrNull(),
                    availableSizes.values.flatten()
                ).await()
            }
            catch (e: Exception){
                dispatch(Msg.Failed(e))
                return
            }

            // Only ShouldSendAnalytics triggers tracking. All three outcomes then go on to
            // Success.
            when(res){
                CartEvent.ShouldSendAnalytics -> {
                    // The price is read twice through getSizePrice(size). discountDifference is
                    // sent only when it is positive and is null otherwise.
                    analytics.analytics.track(
                        AddToCartEvent(
                            AnalyticsView.CATALOG,
                            product.getSizePrice(size).price,
                            item = CartItemDetails(
                                id = product.id,
                                name = product.name,
                                size = size,
                                price = product.getSizePrice(size).price,
                                quantity = 1,
                                discountDifference = product.discountDifference.takeIf { it > 0 },
                                null
                            )
                        )
                    )
                }
                CartEvent.ShouldUpdateCartButton -> {/*todo update cart button*/}
                CartEvent.Success -> { }
            }

            // Success reuses the prices from the Available state the add started from, with empty
            // similar and top product lists.
            dispatch(
                Msg.NewState(
                    AddToCartDialogFeature.State.Success(
                        product,
                        state.availableState.prices,
                        similarProducts = emptyList(),
                        topProducts = emptyList()
                    )
                )
            )
        }
    }

    /**
     * The reducer only replaces state and never merges fields, so every NewState must carry a
     * complete state.
     */
    object StateReducer : Reducer<AddToCartDialogFeature.State, Msg> {
        override fun AddToCartDialogFeature.State.reduce(msg: Msg): AddToCartDialogFeature.State =
            when (msg) {
                is Msg.Failed -> {
                    // The current state becomes Error.previousState, which Retry later restores.
                    msg.err.printStackTrace()
                    AddToCartDialogFeature.State.Error(this, msg.err)
                }
                is Msg.NewState -> msg.newState
            }
    }

    /**
     * Returns the dialog feature built from this factory and the given product.
     */
    fun create(product: Product): AddToCartDialogFeature = AddProductToCartDialogStoreFactoryCreateClosure(this, product)

    /**
     * Lets callers obtain this factory without constructing its many dependencies themselves.
     */
    interface FactoryProvider {
        fun addProductToCartDialogStoreFactory(): AddProductToCartDialogStoreFactory
    }
}
