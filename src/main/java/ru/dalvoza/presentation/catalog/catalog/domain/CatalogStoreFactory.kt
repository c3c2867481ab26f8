/*
 * Builds the catalog screen's MVIKotlin store parts from injected use cases and the screen's
 * CatalogArguments. The executor turns the internal Initialize action into a launched coroutine
 * plus a forwarded Refresh. Refresh starts a load only while the state is Initial. Each user
 * intent runs in its own coroutine, built from the intent and the state seen when it arrived.
 * Results reach the state only as Msg values through CatalogReducer. The category helpers resolve
 * the current node and merge its fetched sub categories with its children.
 */
package ru.dalvoza.presentation.catalog.catalog.domain

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import appinfo.ApplicationInfo
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.cart.AddProductToCartApplicationAware as AddProductToCartUseCase
import ru.dalvoza.domain.cart.CartProductsProvider
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.CatalogNode
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase
import ru.dalvoza.domain.catalog.GetCategory
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogArguments
import ru.dalvoza.presentation.referral.ReferralLinkFactory

class CatalogStoreFactory(
    val storeFactory: StoreFactory,
    val subscribeToFavoriteChanges: FavoriteChangesUseCase,
    val addFavoriteProduct: AddFavoriteProduct,
    val removeFavoriteProduct: RemoveFavoriteProductUseCase,
    val isProductsInFavorites: IsProductsInFavorite,
    val catalogDataSource: CatalogDataSource,
    val cartDataSource: CartService,
    val getCartProductsApplicationAware: CartProductsProvider,
    val analytics: CatalogAnalytics,
    val getSubCategories: GetCategory,
    val addProductToCartApplicationAware: AddProductToCartUseCase,
    val referralLinkFactory: ReferralLinkFactory,
    val applicationInfo: ApplicationInfo,
    val arguments: CatalogArguments,
) {

    /**
     * Internal actions the store sends to its own executor; handling Initialize also forwards
     * Refresh.
     */
    sealed interface Intent2 {
        data object Initialize : Intent2
        data object Refresh : Intent2
    }

    /**
     * Creates one factory per CatalogArguments, because each factory reads a single fixed
     * arguments value for its id or slug.
     */
    interface StoreFactoryProvider {

        fun create(arguments: CatalogArguments): CatalogStoreFactory
    }

    /**
     * An ErrorMsg does not discard the current state: it is kept as previousState inside Error,
     * while a StateMsg replaces the whole state.
     */
    object CatalogReducer : Reducer<CatalogFeature.State, Msg> {
        override fun CatalogFeature.State.reduce(message: Msg): CatalogFeature.State =
            when (message) {
                is Msg.ErrorMsg -> CatalogFeature.State.Error(previousState = this, error = message.err)
                is Msg.StateMsg -> message.newState
            }
    }

    sealed interface Msg {
        data class ErrorMsg(val err: Throwable) : Msg
        data class StateMsg(val newState: CatalogFeature.State) : Msg
    }

    /**
     * Inner so it can read the factory's use cases and arguments; the launched closures receive
     * this executor so they can report back through it.
     */
    inner class ExecutorImpl() :
        CoroutineExecutor<CatalogFeature.Intent2, Intent2, CatalogFeature.State, Msg, CatalogFeature.Effect>() {

        /**
         * Exposes the executor's protected dispatch so code holding the executor, such as the cart
         * flow collector, can send messages to the reducer.
         */
        internal fun dispatchMessage(message: Msg) = dispatch(message)

        internal fun publishLabel(label: CatalogFeature.Effect) = publish(label)

        internal fun forwardAction(action: Intent2) = forward(action)

        override fun executeAction(action: Intent2) {
            // A getter rather than a snapshot is handed to the Initialize coroutine, so it reads
            // the state that is current when it runs.
            val getState = ::state
            super.executeAction(action)
            when (action) {
                Intent2.Initialize -> {
                    scope.launch(
                        block = CatalogStoreFactoryExecutorImplExecuteActionClosure(
                            this@CatalogStoreFactory,
                            getState,
                            this
                        )
                    )
                    // Forwarded right after the launch without waiting for it, so Refresh sees
                    // whatever state exists at that moment.
                    forward(Intent2.Refresh)
                }

                Intent2.Refresh -> {
                    val lastState = getState()
                    // Only Initial starts a load, so a Refresh that arrives once the state is
                    // Error, Ready or Empty does nothing.
                    when (lastState) {
                        is CatalogFeature.State.Error -> {}
                        is CatalogFeature.State.Ready -> {}
                        is CatalogFeature.State.Initial -> {
                            scope.launch(
                                block = CatalogStoreFactoryExecutorImplExecuteActionClosure2(
                                    this@CatalogStoreFactory,
                                    lastState,
                                    this
                                )
                            )
                        }
                        is CatalogFeature.State.Empty -> {}
                    }
                }
            }
        }

        override fun executeIntent(intent: CatalogFeature.Intent2) {
            super.executeIntent(intent)
            // Read before launching so the closure works from the state at the moment the intent
            // arrived.
            val lastState = state()
            val block = CatalogStoreFactoryExecutorImplExecuteIntentClosure(
                intent,
                lastState,
                this,
                this@CatalogStoreFactory
            )
            scope.launch(block = block)
        }

        /**
         * Returns an empty list when the node is null, has no children, or no id or slug is given;
         * otherwise fetched sub categories come first, then the node's children, each category once.
         */
        suspend fun getAllCategories(node: CatalogNode?): ImmutableList<CatalogNode> {
            // Example: children [A, B] and fetched [B', C] give [B', C, A]. Fetched nodes come
            // first, and distinctBy keeps the first item for each id.
            val idOrSlug = arguments.getIdOrSlug()
            val children = node?.children
            val categories = if (children == null || children.isEmpty() || idOrSlug == null) {
                persistentListOf<CatalogNode>()
            } else {
                val subs: List<CatalogNode> = safeGetSubCategories(idOrSlug)
                subs.plus(children).distinctBy { it.id }
                    .toImmutableList()
            }
            return categories
        }

        suspend fun loadCurrentCategory(): CatalogNode? {
            // Only a Result2.Success yields a node; any other result gives null.
            val result = catalogDataSource.fetchProductDetails(arguments.getIdOrSlug() ?: _EMPTY)
            return (result as? Result2.Success<*>)?.data as CatalogNode?
        }

        // Any failure while loading sub categories yields an empty list.
        suspend fun safeGetSubCategories(idOrSlug: String): List<CatalogNode> {
            // await suspends on the Rx source until it succeeds or fails, and runCatching turns a
            // failure into the empty default.
            val subCategories = runCatching {
                val getSubCategories = getSubCategories(
                    GetCategory.Params(
                        categoryId = idOrSlug
                    )
                ).await()
                getSubCategories.toImmutableList()
            }.getOrDefault(emptyList())
            return subCategories
        }
    }

    companion object {
        private const val _EMPTY = ""
    }
}
