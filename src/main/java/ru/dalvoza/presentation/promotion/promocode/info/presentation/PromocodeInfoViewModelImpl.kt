/*
 * Connects the promo code info store to the UI. The store lives in the InstanceKeeper, and its
 * states are mapped to ScreenState. Its labels and the click actions are merged into one output
 * flow. Click handlers either send Retry to the store or emit outputs directly into a shared flow.
 */
package ru.dalvoza.presentation.promotion.promocode.info.presentation

import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import mvi.asValue
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.promotion.promocode.info.domain.PromocodeInfoStore
import ru.dalvoza.presentation.promotion.promocode.info.domain.PromocodeInfoStoreFactory
import com.arkivanov.mvikotlin.core.instancekeeper.getStore

internal class PromocodeInfoViewModelImpl(
    internal val storeFactory: PromocodeInfoStoreFactory.Factory,
    internal val personalPromotion: PersonalPromotion,
    instanceKeeper: InstanceKeeper,
) : PromocodeInfoViewModel {

    interface Factory {
        fun create(
            personalPromotion: PersonalPromotion,
            instanceKeeper: InstanceKeeper,
        ): PromocodeInfoViewModelImpl
    }

    /**
     * getStore reuses a store already held by the instance keeper and runs the closure only when
     * there is none. The closure reads storeFactory and personalPromotion, which are set before
     * this line.
     */
    internal val store: PromocodeInfoStore = instanceKeeper.getStore(PromocodeInfoViewModelImplStoreClosure(this))
    /**
     * With no replay, outputs emitted while nothing collects are dropped. The one extra slot lets
     * tryEmit succeed while a collector is busy.
     */
    private val actions = MutableSharedFlow<PromocodeInfoViewModel.Output>(extraBufferCapacity = 1)
    /**
     * Store labels and locally emitted actions reach the same collector; mapLatest drops an
     * unfinished label's outputs when a newer label arrives.
     */
    override val events: Flow<PromocodeInfoViewModel.Output> = listOf(
        store.labels.flatMapLatest(PromocodeInfoViewModelImplLabelsClosure()),
        actions
    ).merge()

    /**
     * Recomputed on each store state change.
     */
    override val states: Value<ScreenState> = store.asValue()
        .map(PromocodeInfoViewModelImplScreenStatesClosure(this))

    /**
     * Changes state only while the store is in Error.
     */
    fun onRetryClick() {
        store.accept(PromocodeInfoStore.Intent2.Retry)
    }

    fun onPromotionProductsClick() {
        // tryEmit does not suspend, so this can be called from a plain click handler.
        actions.tryEmit(PromocodeInfoViewModel.Output.PromotionProducts(personalPromotion.id))
    }

    /**
     * The Terms output carries the promotion id.
     */
    fun onTermsClick() {
        actions.tryEmit(PromocodeInfoViewModel.Output.Terms(personalPromotion.id))
    }
}
