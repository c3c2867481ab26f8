package ru.dalvoza.shops.presentation

import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import component.ComponentContext
import component.ComponentContextImpl
import filters.ShopFilter
import instancekeeper.getStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.c_2
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.shops.dialogs.sort.ShopSorting
import ru.dalvoza.shops.domain.ShopsContract
import ru.dalvoza.shops.domain.ShopsStoreFactory
import storevalue.asFlowValue

internal class ShopsViewModelImpl(
    dispatchers: CoroutineDispatchers,
    val storeFactory: ShopsStoreFactory.Provider,
    componentContext: ComponentContextImpl,
) : ShopsComponent, ComponentContext by componentContext {

    /**
     * The store comes from the instance keeper, so the same instance is reused while the keeper
     * lives rather than being recreated with this component.
     */
    val store: ShopsContract = componentContext.instanceKeeper.getStore(ShopsContract::class, ShopsViewModelImplStoreClosure(this))

    /**
     * State is the store's state exposed as a value and mapped through the closure into what the
     * screen renders.
     */
    override val state = com.arkivanov.decompose.value.operator.a_2.a(store.asFlowValue(), ShopsViewModelImplStateClosure(this))

    // One buffer slot so emitting a label does not suspend
    val labelFlow = MutableSharedFlow<ShopsContract.ShopsEffect>(extraBufferCapacity = 1)

    init {
        // The binding runs on the main dispatcher and follows the component lifecycle from create
        // to destroy.
        bind(componentContext.lifecycle, BinderLifecycleMode.CREATE_DESTROY, dispatchers.main, ShopsViewModelImplClosure(this))
    }

    override val labels: c_2<ShopsContract.ShopsEffect>
        get() = labelFlow

    override fun applyFilters(activeFilters: List<ShopFilter>) {
        store.accept(ShopsContract.ShopsIntent.FiltersAccepted(activeFilters))
    }

    override fun selectShop(shop: Shop) {
        store.accept(ShopsContract.ShopsIntent.OnShopCard(shop))
    }

    /**
     * Sends a route intent for the shop, not a favorite toggle.
     */
    override fun toggleFavorite(shop: Shop) {
        store.accept(ShopsContract.ShopsIntent.ShopRoute(shop))
    }

    /**
     * Sends a how-to-get-there intent for the shop.
     */
    override fun focusShop(shop: Shop) {
        store.accept(ShopsContract.ShopsIntent.HowToGetThere(shop))
    }

    override fun applySorting(sorting: ShopSorting) {
        store.accept(ShopsContract.ShopsIntent.SortingAccepted(sorting))
    }

    interface Factory {
        fun create(componentContext: ComponentContextImpl): ShopsViewModelImpl
    }
}
