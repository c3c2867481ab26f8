/*
 * Adapts a DiscountDetailsStore, retained through the given InstanceKeeper, into the Component
 * that the discount-details screen consumes. Store states are mapped to ScreenState values for
 * rendering. Store labels are exposed as an Observable switched to the UI scheduler. User
 * callbacks go back to the store as intents.
 */
package ru.dalvoza.order.payment.discount_details.presentation

import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import io.reactivex.Observable
import mvi.asValue
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.cart.DiscountDetails
import ru.dalvoza.order.payment.discount_details.domain.DiscountDetailsStore
import ru.dalvoza.order.payment.discount_details.domain.DiscountDetailsStoreFactory
import ru.dalvoza.order.payment.discount_details.domain.DiscountDetailsStoreFactoryCreateClosure
import ru.dalvoza.utils.mvikotlin.rxjava.toObservable

class DiscountDetailsViewModelImpl(
    private val storeFactory: DiscountDetailsStoreFactory.Factory,
    resourceManager: ResourceManager,
    private val schedulers: RxSchedulers,
    private val totalDiscountAmount: Double,
    private val discounts: List<DiscountDetails>,
    instanceKeeper: InstanceKeeper,
) : Component {

    /**
     * The lambda runs only when this keeper holds no store yet, so a recreated instance reuses the
     * retained store and the discounts and total passed to it then are not read.
     */
    private val store: DiscountDetailsStore = instanceKeeper.getStore<DiscountDetailsStore> {
        DiscountDetailsStoreFactoryCreateClosure(
            storeFactory.create(
                discounts = discounts,
                totalDiscount = totalDiscountAmount,
            )
        )
    }

    /**
     * The fragment calls dismiss straight from its subscriber, which relies on this switch to the
     * UI scheduler.
     */
    override val states: Observable<DiscountDetailsStore.Action> = store.toObservable()
        .observeOn(schedulers.ui())

    /**
     * Each store state maps to exactly one screen state. Error gets onRetryClick bound to this
     * instance, so the UI can retry without a reference to the store.
     */
    override val screenStates: Value<ScreenState> = store.asValue().map {
        when (it) {
            is DiscountDetailsStore.State.Initial -> ScreenState.Loading
            is DiscountDetailsStore.State.Error -> ScreenState.Error(
                error = it.error,
                onRetryClick = ::onRetryClick,
            )

            is DiscountDetailsStore.State.Ready -> ScreenState.Ready(
                discounts = it.discounts,
                totalDiscountAmount = it.totalDiscountAmount
            )
        }
    }

    override fun onBackPressed() {
        store.accept(DiscountDetailsStore.Intent.Load)
    }

    /**
     * Reachable only through the callback carried by ScreenState.Error.
     */
    private fun onRetryClick() {
        store.accept(DiscountDetailsStore.Intent.Confirm)
    }

    /**
     * The factory takes only the per-screen values and the caller's InstanceKeeper, so the other
     * constructor arguments must be supplied by its implementation.
     */
    interface Factory {
        fun create(
            totalDiscountAmount: Double,
            instanceKeeper: InstanceKeeper,
            discounts: List<DiscountDetails>,
        ): DiscountDetailsViewModelImpl
    }
}
