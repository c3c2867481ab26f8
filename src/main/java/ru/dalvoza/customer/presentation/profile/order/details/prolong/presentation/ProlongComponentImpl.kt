/*
 * Binds a ProlongStore to one order's prolong screen. The store's state is mapped into
 * ProlongScreenModel values and its labels are passed on unchanged. The click handlers only turn
 * UI events into store intents, so every state change goes through the store.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation

import mvi.asValue

import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.labels

import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongStore
import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongStoreFactory as ProlongStoreCreator
import ru.dalvoza.domain.order.Order

class ProlongComponentImpl(
    val storeFactory: ProlongStoreCreator.ProlongCreator,
    val order: Order,
    instanceKeeper: InstanceKeeper
) : ProlongComponent {

    /**
     * getStore reuses a store already kept under ProlongStore::class and calls the closure only
     * when none exists. Property initializers run top to bottom, so this must stay above
     * screenStates and labels, which read it during construction.
     */
    private val store = instanceKeeper.getStore(ProlongStore::class, ProlongViewModelImplStoreClosure(this))

    override val screenStates = store.asValue().map(ProlongViewModelImplScreenStatesClosure(this))

    override val labels = store.labels

    fun onRetryClick() {
        store.accept(ProlongStore.Intent.OnRetry)
    }

    fun onSelectProlongTime(prolongTime: ProlongTime) {
        store.accept(ProlongStore.Intent.SelectProlongTime(prolongTime))
    }

    fun onProlongOrder(prolongTime: ProlongTime) {
        store.accept(ProlongStore.Intent.OnProlongOrder(prolongTime))
    }

    interface Factory {

        fun create(
            order: Order,
            instanceKeeper: InstanceKeeper
        ): ProlongComponentImpl
    }
}
