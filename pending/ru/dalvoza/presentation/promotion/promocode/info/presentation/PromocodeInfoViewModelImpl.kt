package ru.dalvoza.presentation.promotion.promocode.info.presentation

import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.promotion.promocode.info.domain.PromocodeInfoStore
import ru.dalvoza.presentation.promotion.promocode.info.domain.PromocodeInfoStoreFactory

internal class PromocodeInfoViewModelImpl(
    internal val storeFactory: PromocodeInfoStoreFactory.Factory,
    internal val personalPromotion: PersonalPromotion)
: PromocodeInfoViewModel {
    /**
     * The store is built on first access, which happens while events and states are initialized
     * below.
     */
    private val store by lazy(PromocodeInfoViewModelImplStoreClosure(this))
    /**
     * Unlimited capacity, so trySend in the click handlers never fails for lack of room.
     */
    private val actions = Channel<PromocodeInfoViewModel.Output>(Channel.UNLIMITED)

    override val events: Flow<PromocodeInfoViewModel.Output> =
        store.labels.flatMapLatest(PromocodeInfoViewModelImplLabelsClosure())

    override val states: Flow<ScreenState> = store.states.map(PromocodeInfoViewModelImplScreenStatesClosure(this))

    fun onRetryClick() {
        store.accept(PromocodeInfoStore.Intent2.Retry)
    }

    fun onPromotionProductsClick() {
        // trySend does not suspend, so this can be called from a plain click handler.
        actions.trySend(PromocodeInfoViewModel.Output.PromotionProducts(personalPromotion.id))
    }

    fun onTermsClick() {
        actions.trySend(PromocodeInfoViewModel.Output.Terms(personalPromotion.id))
    }
}
