/*
 * Adapts an MVI store to ShopsComponent: user actions become store intents, store states are
 * mapped into ShopsState for the UI, and one-off effects reach the UI through labelFlow. The store
 * is fetched during construction and state is derived from it at once. The init block then binds
 * the store for the lifecycle's create-to-destroy span on the main dispatcher. Map camera and
 * region actions skip the store and emit effects directly.
 */
package ru.dalvoza.shops.presentation

import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.dalvoza.ShopsViewType
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.shop.ShopSearchResult
import ru.dalvoza.shops.dialogs.filters.ShopFilter
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.shops.dialogs.sort.ShopSorting
import ru.dalvoza.shops.domain.ShopsContract
import ru.dalvoza.shops.domain.ShopsStoreFactory
import mvi.asValue

internal class ShopsViewModelImpl(
    dispatchers: CoroutineDispatchers,
    val storeFactory: ShopsStoreFactory.Provider,
    componentContext: ComponentContext,
) : ShopsComponent, ComponentContext by componentContext {

    /**
     * Fetched from the instance keeper under the ShopsContract class key, so a store already held
     * there is reused rather than rebuilt. The closure, which receives this component, only runs
     * when a new store is needed.
     */
    val store: ShopsContract = componentContext.instanceKeeper.getStore(ShopsContract::class, ShopsViewModelImplStoreClosure(this))

    /**
     * Must stay below store, because property initializers run in declaration order; placed above
     * it, this line would read store before it is assigned.
     */
    override val state = store.asValue().map(ShopsViewModelImplStateClosure(this))

    // One buffer slot so emitting a label does not suspend
    val labelFlow = MutableSharedFlow<ShopsContract.ShopsEffect>(extraBufferCapacity = 1)

    init {
        // Runs after both properties above are set, which matters because the closure receives
        // this. Binding starts when the lifecycle is created and stops on destroy, with work
        // dispatched on the main dispatcher.
        bind(componentContext.lifecycle, BinderLifecycleMode.CREATE_DESTROY, dispatchers.main, ShopsViewModelImplClosure(this))
    }

    override val labels: Flow<ShopsContract.ShopsEffect>
        get() = labelFlow

    override fun applyFilters(activeFilters: List<ShopFilter>) {
        store.accept(ShopsContract.ShopsIntent.FiltersAccepted(activeFilters))
    }

    override fun selectShop(shop: Shop) {
        store.accept(ShopsContract.ShopsIntent.OnShopCard(shop))
    }

    override fun toggleFavorite(shop: Shop) {
        store.accept(ShopsContract.ShopsIntent.ShopRoute(shop))
    }

    override fun focusShop(shop: Shop) {
        store.accept(ShopsContract.ShopsIntent.HowToGetThere(shop))
    }

    override fun applySorting(sorting: ShopSorting) {
        store.accept(ShopsContract.ShopsIntent.SortingAccepted(sorting))
    }

    fun onRetryClick() = store.accept(ShopsContract.ShopsIntent.Retry)

    fun onBackPressed() = store.accept(ShopsContract.ShopsIntent.Back)

    fun onTypeChanged(type: ShopsViewType) = store.accept(ShopsContract.ShopsIntent.ScreenTypeChanged(type))

    fun onFiltersClicked() = store.accept(ShopsContract.ShopsIntent.FiltersOpen)

    fun onSortingClicked() = store.accept(ShopsContract.ShopsIntent.SortingOpen)

    fun onShopClicked(shop: Shop) = store.accept(ShopsContract.ShopsIntent.ShopClicked(shop))

    fun onPhotosClicked(media: List<ScaledImage>, position: Int) =
        store.accept(ShopsContract.ShopsIntent.PhotosOpen(media, position))

    fun onMakeRoute(shop: Shop) = store.accept(ShopsContract.ShopsIntent.ShopRoute(shop))

    fun onHowToGetThere(shop: Shop) = store.accept(ShopsContract.ShopsIntent.HowToGetThere(shop))

    fun onSearchAccepted(search: ShopSearchResult) = store.accept(ShopsContract.ShopsIntent.SearchAccepted(search))

    fun onShopCardClicked(shop: Shop) = store.accept(ShopsContract.ShopsIntent.OnShopCard(shop))

    // The map's camera and the region picker have no state in the store: their effects go out
    // directly.
    fun onZoomIn() { labelFlow.tryEmit(ShopsContract.ShopsEffect.ZoomIn) }

    /**
     * The result of tryEmit is ignored. With no collector the effect is simply lost, and if the
     * single buffer slot still holds an earlier effect, tryEmit returns false and this one is
     * dropped.
     */
    fun onZoomOut() { labelFlow.tryEmit(ShopsContract.ShopsEffect.ZoomOut) }

    fun onCenterLocation() { labelFlow.tryEmit(ShopsContract.ShopsEffect.CenterLocation) }

    fun changeRegion() { labelFlow.tryEmit(ShopsContract.ShopsEffect.ChangeRegion) }

    /**
     * Creation takes only a ComponentContext, so an implementation must supply the dispatchers and
     * store provider itself.
     */
    interface Factory {
        fun create(componentContext: ComponentContext): ShopsViewModelImpl
    }
}
