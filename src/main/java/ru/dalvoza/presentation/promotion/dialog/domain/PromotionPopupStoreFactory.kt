/*
 * Builds an MVIKotlin store for a promotion popup that moves a promotion through a state machine:
 * it loads the personal promotion, registers its promo code and adds that code to the cart's
 * selected codes. The bootstrapper sends one NextStep and then an AuthStateChanged for each auth
 * emission. The executor turns each action plus the current state into use-case calls, whose
 * results come back as messages. The reducer turns messages into states, working out code
 * usability whenever a promotion loads. Each step publishes a message and then dispatches NextStep
 * again, so the new state picks the next step.
 */
package ru.dalvoza.presentation.promotion.dialog.domain

import com.arkivanov.mvikotlin.core.store.StoreFactory
import io.reactivex.rxkotlin.subscribeBy
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.AuthDataProxyUseCase
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.cart.CartDataSourceHolder
import ru.dalvoza.domain.cart.PromoCodeSelector
import ru.dalvoza.domain.promotion.CodeUsability
import ru.dalvoza.domain.promotion.LoadPromotionStatusUseCase
import ru.dalvoza.domain.promotion.LoadPromotionUseCase
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.domain.promotion.PromotionStateResolver
import ru.dalvoza.utils.mvikotlin.rxjava.BaseActionSource
import ru.dalvoza.utils.mvikotlin.rxjava.RxjavaExecutor

class PromotionPopupStoreFactory(
    val schedulers: RxSchedulers,
    val storeFactory: StoreFactory,
    val getPersonalPromotion: LoadPromotionStatusUseCase,
    val registerPromotionPromoCode: LoadPromotionUseCase,
    val isAuthorized: AuthTokenUseCase,
    val getPersonalPromocodeState: PromotionStateResolver,
    val chooseLastSavedPromocode: PromoCodeSelector,
    val subscribeToAuthorization: AuthDataProxyUseCase,
    val savePromocode: CartDataSourceHolder,
) {

    /**
     * Actions come only from the bootstrapper or the executor itself: NextStep moves the machine
     * forward by one state, and AuthStateChanged carries the logged-in flag.
     */
    sealed interface Action {

        data object NextStep : Action

        data class AuthStateChanged(val isAuthorized: Boolean) : Action
    }

    inner class Bootstrapper : BaseActionSource<Action>() {

        override fun invoke() {
            // The store starts in PromotionLoadingRequired(slug, false), so this first NextStep
            // loads the promotion and then stops at Ready.
            dispatchAction(Action.NextStep)
            // The value from each emission is not used; every emission reads isLoggedIn from the
            // auth data source again.
            subscribeToAuthorization.execute(SharedInstanceHolder).map { isAuthorized.authDataSource.isLoggedIn() }
                .subscribe { authorized ->
                    val action = Action.AuthStateChanged(authorized)
                    dispatchAction(action)
                }
                .disposable()
        }
    }

    inner class ExecutorImpl : RxjavaExecutor<
        PromotionPopupStore.Intent2,
        Action,
        PromotionPopupStore.State,
        Message,
        PromotionPopupStore.Label
    >() {

        override fun processAction(action: Action, getState: () -> PromotionPopupStore.State) {
            super.processAction(action, getState)
            // The state is read once here. Each branch first publishes the message that moves the
            // state, so the NextStep it dispatches afterwards acts on the new state.
            val state = getState()
            when (action) {
                is Action.NextStep -> when (state) {
                    is PromotionPopupStore.State.Ready -> when (state.promocodeState) {
                        // A code not yet registered goes to PromotionRegistrationRequired, which
                        // wraps this Ready state so that a failed registration can return to it.
                        CodeUsability.NotStarted -> {
                            publishMessage(
                                Message.StateRestored(
                                    PromotionPopupStore.State.PromotionRegistrationRequired(state)
                                )
                            )
                            dispatchAction(Action.NextStep)
                        }
                        // The state stays Ready; only the NeedAuth label is emitted.
                        CodeUsability.Exhausted -> publishLabel(PromotionPopupStore.Label.NeedAuth)
                        CodeUsability.Expired -> Unit
                        is CodeUsability.Inactive,
                        is CodeUsability.CanBeUsed -> {
                            // If the promotion has no promotionCode, nothing is published and the
                            // popup stays Ready.
                            state.promotion.promotionCode?.let { promotionCode ->
                                publishMessage(
                                    Message.StateRestored(
                                        PromotionPopupStore.State.PromocodeCopyRequired(
                                            state,
                                            promotionCode
                                        )
                                    )
                                )
                                dispatchAction(Action.NextStep)
                            }
                        }
                    }
                    is PromotionPopupStore.State.PromocodeCopyRequired -> {
                        // The promo code is added to the cart's current selection.
                        savePromocode.cartDataSource.setPromoCodes(savePromocode.cartDataSource.getSelectedPromoCodes() + state.promocode.code)
                        // The state returns to Ready with the same promotion and auth flag. The
                        // reducer then works out usability again against the updated selection,
                        // and no NextStep follows, so the flow ends here.
                        publishMessage(
                            Message.PromotionLoaded(
                                state.readyState.promotion,
                                state.readyState.isAuthorized
                            )
                        )
                    }
                    is PromotionPopupStore.State.PromotionRegistrationRequired -> {
                        // The promo code is registered for the promotion id, and the result is
                        // observed on the UI scheduler.
                        registerPromotionPromoCode(LoadPromotionUseCase.PromotionIdParams(state.readyState.promotion.id))
                            .observeOn(schedulers.ui())
                            .subscribeBy(
                                onError = {
                                    // Восстановление после ошибки
                                    publishMessage(
                                        Message.StateRestored(state.readyState)
                                    )
                                    publishMessage(Message.Failed(it))
                                },
                                onSuccess = {
                                    publishMessage(
                                        Message.StateRestored(
                                            PromotionPopupStore.State.PromotionLoadingRequired(
                                                state.readyState.promotion.slug,
                                                true
                                            )
                                        )
                                    )
                                    dispatchAction(Action.NextStep)
                                }
                            )
                            .disposable()
                    }
                    is PromotionPopupStore.State.PromotionLoadingRequired -> {
                        // The promotion status is loaded by slug, and login is checked at the
                        // moment the response arrives.
                        getPersonalPromotion(LoadPromotionStatusUseCase.PromotionStatusParams(state.slug))
                            .observeOn(schedulers.ui())
                            .subscribeBy(
                                onSuccess = {
                                    publishMessage(Message.PromotionLoaded(it, isAuthorized.authDataSource.isLoggedIn()))
                                    if (state.autoExecuteNextStep) dispatchAction(Action.NextStep)
                                },
                                onError = {
                                    publishMessage(Message.Failed(it))
                                }
                            )
                            .disposable()
                    }
                    is PromotionPopupStore.State.Error -> Unit
                }
                is Action.AuthStateChanged -> when (state) {
                    is PromotionPopupStore.State.Ready -> {
                        // Only a login reloads the promotion, with auto-advance on. A logout, or
                        // an auth change in any state other than Ready, is ignored, so loading in
                        // progress is not interrupted.
                        if (action.isAuthorized) {
                            publishMessage(
                                Message.StateRestored(
                                    PromotionPopupStore.State.PromotionLoadingRequired(
                                        state.promotion.slug,
                                        true
                                    )
                                )
                            )
                            dispatchAction(Action.NextStep)
                        }
                    }
                    else -> Unit
                }
            }
        }

        override fun processIntent(
            intent: PromotionPopupStore.Intent2,
            getState: () -> PromotionPopupStore.State,
        ) {
            super.processIntent(intent, getState)
            val state = getState()
            when (intent) {
                // Retry only does something in Error. For a failed load, the restored state is
                // PromotionLoadingRequired, so NextStep fetches the promotion again.
                PromotionPopupStore.Intent2.Retry -> {
                    when (state) {
                        is PromotionPopupStore.State.Error -> {
                            publishMessage(Message.StateRestored(state.previousState))
                            dispatchAction(Action.NextStep)
                        }
                        else -> Unit
                    }
                }
                PromotionPopupStore.Intent2.NextStep -> {
                    // The user's NextStep only does something in Ready, so it cannot start a
                    // second request while one is running.
                    when (state) {
                        is PromotionPopupStore.State.Ready -> {
                            dispatchAction(Action.NextStep)
                        }
                        else -> Unit
                    }
                }
            }

        }
    }

    /**
     * Failed leads to Error, PromotionLoaded leads to Ready, and StateRestored replaces the whole
     * state with the one it carries.
     */
    sealed interface Message {
        class Failed(val err: Throwable) : Message

        class PromotionLoaded(val promotion: PersonalPromotion, val isAuthorized: Boolean) : Message

        class StateRestored(val previousState: PromotionPopupStore.State) : Message
    }

    inner class Reducer : com.arkivanov.mvikotlin.core.store.Reducer<PromotionPopupStore.State, Message> {

        override fun PromotionPopupStore.State.reduce(msg: Message): PromotionPopupStore.State {
            return when (msg) {
                is Message.Failed -> PromotionPopupStore.State.Error(this, msg.err)
                is Message.PromotionLoaded -> {
                    // The saved code is looked up against this single promotion, and the result
                    // decides the usability stored in Ready.
                    val selectedCode = chooseLastSavedPromocode.findApplicablePromoCode(listOf(msg.promotion))
                    val promotionState = PromotionStateResolver.resolve(msg.promotion, selectedCode)
                    PromotionPopupStore.State.Ready(msg.promotion, promotionState, msg.isAuthorized)
                }
                is Message.StateRestored -> msg.previousState
            }
        }
    }

    /** One popup's store, which starts by loading the promotion of [promoSlug]. */
    fun create(promoSlug: String): PromotionPopupStore = PromotionPopupStoreFactoryCreateClosure(this, promoSlug)

    interface Provider {
        fun getFactory() : PromotionPopupStoreFactory
    }
}
