/*
 * Builds and keeps the direction-link store for one source, and gives the screen two streams:
 * screen details to render and one-shot news. The assisted Factory supplies the instance keeper
 * and source at runtime, while the store factory is injected. Back presses and screen dismissal
 * both send the same intent to the store.
 */
package ru.dalvoza.customer.presentation.cart.order.directionlink.presentation

import mvi.asStore
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkStore
import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkStoreFactory
import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkStoreImpl
import ru.dalvoza.utils.mvikotlin.rxjava.toObservable

class DirectionLinkViewModelImpl @AssistedInject internal constructor(
    private val storeFactory: @JvmSuppressWildcards DirectionLinkStoreFactory.Factory,
    @Assisted instanceKeeper: InstanceKeeper,
    @Assisted private val source: DirectionLinkSource,
) {

    /**
     * Reuses a store the instance keeper already holds; the lambda builds a new one only when none
     * is kept.
     */
    internal val store = instanceKeeper.getStore<DirectionLinkStore> {
        DirectionLinkStoreImpl(storeFactory.create(source))
    }
    internal val news = store.toObservable()

    internal val states = store
        .asStore()
        .map {
            // A Ready state becomes details with the default Idle state and dismissal wired to
            // onBackPressed.
            when (it) {
                is DirectionLinkStore.State.Ready -> DirectionLinkScreenDetails(
                    onDismissRequest = ::onBackPressed
                )
            }
        }

    fun onBackPressed() =
        store.accept(DirectionLinkStore.Intent2.Start)

    @AssistedFactory
    fun interface Factory {

        fun create(
            instanceKeeper: InstanceKeeper,
            source: DirectionLinkSource,
        ): DirectionLinkViewModelImpl
    }
}
