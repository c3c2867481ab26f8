/*
 * Adapts a retained MVI store that holds the filter selection into screen states and accept
 * events. Each store state maps to a ScreenState whose callbacks either send toggle intents to the
 * store or emit the current selection as an event.
 */
package ru.dalvoza.shops.dialogs.filters.presentation

import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.decompose.ComponentContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.toImmutableList
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import mvi.asStore
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.shops.dialogs.filters.ShopFilter
import ru.dalvoza.shops.dialogs.filters.domain.ShopFiltersStore
import ru.dalvoza.shops.dialogs.filters.domain.ShopFiltersStore.State.Loading
import ru.dalvoza.shops.dialogs.filters.domain.ShopFiltersStore.State.Ready
import ru.dalvoza.shops.dialogs.filters.domain.ShopFiltersStoreFactory.ShopFiltersFactory
import ru.dalvoza.shops.dialogs.filters.domain.ShopFiltersStoreFactoryCreateClosure
import ru.dalvoza.shops.dialogs.filters.presentation.ShopFiltersViewModel.Event

internal class ShopFiltersViewModelImpl @AssistedInject constructor(
    private val storeFactory: ShopFiltersFactory,
    private val dispatchers: CoroutineDispatchers,
    @Assisted componentContext: ComponentContext,
    @Assisted allFilters: List<ShopFilter>,
    @Assisted currentFilters: List<ShopFilter>,
    @Assisted shops: List<Shop>,
) :
    ShopFiltersViewModel, ComponentContext by componentContext {

    /**
     * getStore runs this lambda only when the instance keeper holds no store yet. Otherwise the
     * retained store is reused with its current selection, and the assisted filter and shop
     * arguments are ignored.
     */
    private val store =
        instanceKeeper.getStore<ShopFiltersStore> {
            ShopFiltersStoreFactoryCreateClosure(
                storeFactory.create(allFilters, currentFilters, shops)
            )
        }

    /**
     * A buffer of one lets tryEmit succeed without suspending. With no collector the event is
     * dropped, since there is no replay.
     */
    private val _events = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    override val events: Flow<Event> = _events

    /**
     * Selected filters are reduced to their ids. The accept button is enabled only when at least
     * one shop matches, so a count of 0 disables it.
     */
    override val screenStates: Value<ScreenState> = store.asStore().map { state ->
        when (state) {
            is Loading -> ScreenState.Loading
            is Ready -> ScreenState.Ready(
                allFilters = state.allFilters,
                selectedFilterIds = state.currentFilters.map { it.id }.toImmutableList(),
                filteredShopsCount = state.filteredShopsCount,
                onToggleFilter = ::onToggleFilter,
                onAcceptFilters = ::onAcceptFilters,
                isButtonEnabled = state.filteredShopsCount > 0
            )
        }

    }

    init {
        // The label subscription lives from create to destroy on the main dispatcher.
        bind(componentContext.lifecycle, BinderLifecycleMode.CREATE_DESTROY, dispatchers.main) {
            // Labels are subscribed to but not handled
            store.labels bindTo { }
        }
    }

    private fun onToggleFilter(filter: ShopFilter) {
        store.accept(ShopFiltersStore.Intent2.ToggleFilter(filter = filter))
    }

    /**
     * Reads the store state at click time, so the event carries the selection as it stands then.
     * While the store is Loading, the tap emits nothing.
     */
    private fun onAcceptFilters() {
        val currentState = store.state
        if (currentState is Ready) {
            _events.tryEmit(Event.AcceptFilters(selectedFilters = currentState.currentFilters))
        }
    }

    /**
     * Dagger implements this factory: callers pass the per-dialog arguments, and the store factory
     * and dispatchers are injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            componentContext: ComponentContext,
            allFilters: List<ShopFilter>,
            currentFilters: List<ShopFilter>,
            shops: List<Shop>
        ) : ShopFiltersViewModelImpl
    }
}
