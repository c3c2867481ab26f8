/*
 * Adapts a PromotionPopupStore kept in the instance keeper to the popup's view model contract.
 * Store states become PromotionPopupViewState values in a Value, and store labels become ViewLabel
 * events observed on the UI scheduler. Callbacks placed inside the view states send intents back
 * to the same store, so a click leads to an intent and then to a new state or label.
 */
package ru.dalvoza.presentation.promotion.dialog.presentation

import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import mvi.asValue
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.presentation.promotion.dialog.domain.PromotionPopupStore
import ru.dalvoza.presentation.promotion.dialog.domain.PromotionPopupStoreFactory
import ru.dalvoza.product.PromotionLabelMapper
import ru.dalvoza.utils.mvikotlin.rxjava.toObservable

class PromotionPopupViewModelImpl @AssistedInject constructor(
    private val storeFactory: PromotionPopupStoreFactory.Provider,
    private val resourceManager: ResourceManager,
    private val schedulers: RxSchedulers,
    private val mapPersonalPromotionToPromotionLabelViewModel: PromotionLabelMapper,
    @Assisted private val promotionSlug: String,
    @Assisted(value = "instanceKeeper") instanceKeeper: InstanceKeeper,
) : PromotionPopupViewModel {

    /**
     * The factory lambda runs only when the instance keeper holds no store under this class key,
     * so a retained store keeps the slug it was first created with.
     */
    private val store = instanceKeeper.getStore(PromotionPopupStore::class) {
        storeFactory.getFactory().create(promotionSlug)
    }

    /**
     * Each store label maps to exactly one view label; the when has no else branch, so a new Label
     * subtype fails to compile until it is mapped here.
     */
    override val labels: Observable<PromotionPopupViewModel.ViewLabel> = store.toObservable()
        .flatMapMaybe { storeLabel ->
            val viewLabel: PromotionPopupViewModel.ViewLabel = when (storeLabel) {
                PromotionPopupStore.Label.NeedAuth -> PromotionPopupViewModel.ViewLabel.AuthRequiredViewLabel
                PromotionPopupStore.Label.Exit -> PromotionPopupViewModel.ViewLabel.ExitViewLabel
            }
            // The view label is never null, so this Maybe always emits it once and flatMapMaybe
            // passes every label through.
            Maybe.fromCallable { viewLabel }
        }
        .mergeWith(PublishSubject.create<PromotionPopupViewModel.ViewLabel>())
        .observeOn(schedulers.ui())

    /**
     * Only Error and Ready produce content; the loading, registration and copy states all map to
     * EmptyViewState.
     */
    override val screenStates = store.asValue()
        .map { storeState ->
            when (storeState) {
                is PromotionPopupStore.State.Error -> PromotionPopupViewState.Error(
                    error = storeState.error,
                    onRetryClick = ::onRetryClick
                )
                is PromotionPopupStore.State.Ready -> {
                    // Destructuring reads only the first component of Ready, its promotion.
                    val (promotion) = storeState
                    val title = promotion.name
                    val description = promotion.description
                    // Clicks on the label and on its icon both send NextStep.
                    val label = mapPersonalPromotionToPromotionLabelViewModel.toViewModel(
                        promotion = promotion,
                        promocodeState = storeState.promocodeState,
                        onClick = ::onPromocodeClicked,
                        onIconClick = ::onPromocodeClicked
                    )

                    PromotionPopupViewState.Ready(
                        title = title,
                        description = description,
                        label = label
                    )
                }
                is PromotionPopupStore.State.PromotionLoadingRequired,
                is PromotionPopupStore.State.PromotionRegistrationRequired,
                is PromotionPopupStore.State.PromocodeCopyRequired -> PromotionPopupViewState.EmptyViewState
            }
        }

    /**
     * Used as the retry callback inside the Error view state.
     */
    private fun onRetryClick() {
        store.accept(PromotionPopupStore.Intent2.Retry)
    }

    private fun onPromocodeClicked() {
        store.accept(PromotionPopupStore.Intent2.NextStep)
    }

    @AssistedFactory
    interface PromotionPopupViewModelFactory {
        fun create(
            promotionSlug: String,
            @Assisted(value = "instanceKeeper") instanceKeeper: InstanceKeeper
        ): PromotionPopupViewModelImpl
    }
}
