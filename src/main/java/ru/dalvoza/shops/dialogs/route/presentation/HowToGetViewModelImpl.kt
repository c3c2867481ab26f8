/*
 * Connects an MVIKotlin HowToGetStore to the UI. The store's state is mapped into
 * HowToGetScreenState, whose callbacks are bound to this instance. Those callbacks push
 * HowToGetIntent values into a shared flow that the host collects. Store labels are collected
 * without handling from create to destroy on the main dispatcher.
 */
package ru.dalvoza.shops.dialogs.route.presentation

import mvi.asStore
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.shops.dialogs.route.domain.HowToGetStore
import ru.dalvoza.shops.dialogs.route.domain.HowToGetStoreFactory
import ru.dalvoza.shops.dialogs.route.domain.HowToGetStoreFactoryCreateClosure
import ru.dalvoza.shops.dialogs.route.presentation.HowToGetViewModel.HowToGetIntent
import ru.dalvoza.shops.dialogs.route.presentation.HowToGetViewModel.HowToGetIntent.MakeRoute
import ru.dalvoza.shops.dialogs.route.presentation.HowToGetViewModel.HowToGetIntent.PhotoClicked

class HowToGetViewModelImpl @AssistedInject constructor(
    private val storeFactory: HowToGetStoreFactory.StoreCreator,
    dispatchers: CoroutineDispatchers,
    @Assisted private val componentContext: ComponentContext,
    @Assisted private val shop: Shop
) : HowToGetViewModel, ComponentContext by componentContext {

    /**
     * This flow has no replay and one extra buffer slot. With no collector, tryEmit drops the
     * intent. With a slow collector, one intent waits and tryEmit drops any further ones, since it
     * never suspends.
     */
    private val mutableIntents = MutableSharedFlow<HowToGetIntent>(extraBufferCapacity = 1)
    override val intents: Flow<HowToGetIntent>
        get() = mutableIntents

    /**
     * getStore keeps the store in instanceKeeper, so this lambda runs only when no store is kept
     * yet. On recreation the existing store is reused and the new shop argument goes unused.
     */
    private val store: HowToGetStore = instanceKeeper.getStore(HowToGetStore::class) {
        val store = storeFactory.create(shop)
        HowToGetStoreFactoryCreateClosure(store)
    }

    init {
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, dispatchers.main) {
            // Labels are collected without any handling
            store.labels bindTo {}
        }
    }

    override val screenStates: Value<HowToGetScreenState> = store.asStore()
        .map { state ->
            when (state) {
                is HowToGetStore.State.Preloaded -> {
                    HowToGetScreenState.Preloaded(
                        shop = state.shop,
                        onMakeRoute = ::onMakeRoute,
                        onPhotoClicked = ::onPhotoClicked
                    )
                }
                is HowToGetStore.State.Ready -> {
                    HowToGetScreenState.Ready(
                        shop = state.shop,
                        onMakeRoute = ::onMakeRoute,
                        onPhotoClicked = ::onPhotoClicked
                    )
                }
            }
        }

    private fun onMakeRoute() {
        // Takes the shop from the store's current state rather than the constructor argument, so
        // the route uses whichever shop the store holds now.
        mutableIntents.tryEmit(MakeRoute(store.state.shop))
    }

    private fun onPhotoClicked(photos: List<ScaledImage>, position: Int) {
        mutableIntents.tryEmit(PhotoClicked(photos, position))
    }

    @AssistedFactory
    interface HowToGetViewModelFactory {
        /**
         * The DI graph supplies storeFactory and dispatchers, while callers pass the per-instance
         * context and shop.
         */
        fun create(componentContext: ComponentContext, shop: Shop): HowToGetViewModelImpl
    }
}
