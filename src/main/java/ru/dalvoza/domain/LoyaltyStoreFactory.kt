/*
 * Assembles an MVIKotlin loyalty-bonus store. A reducer folds messages into BonusState. An
 * executor answers each action or intent by capturing the current state and launching a coroutine
 * with a closure built from the input, this factory, the executor and that state.
 */
package ru.dalvoza.domain

import bonus.BonusRepository
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.launch
import ru.dalvoza.domain.LoyaltyBonusStore.BonusState
import ru.dalvoza.domain.LoyaltyBonusStore.BonusIntent as LoyaltyIntent
import ru.dalvoza.domain.LoyaltyBonusStore.BonusLabel as LoyaltyLabel
import ru.dalvoza.domain.auth.AuthDataSource
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory

class LoyaltyStoreFactory(
    val loyaltyDataSource: BonusRepository,
    val authDataSource: AuthDataSource,
    val storeFactory: StoreFactory,
) {
    interface LoyaltyStoreProvider {
        fun getStoreFactory(): LoyaltyStoreFactory
    }

    sealed interface LoyaltyMessage {

        class StateChanged(val newState: BonusState) : LoyaltyMessage
        class Failed(val err: Throwable) : LoyaltyMessage
    }

    object LoyaltyStateReducer : Reducer<BonusState, LoyaltyMessage> {

        /**
         * A failure keeps the current state inside ErrorState, so for a state S and an error E the
         * result is ErrorState(S, E). A StateChanged message discards S and returns its own state
         * as is.
         */
        override fun BonusState.reduce(msg: LoyaltyMessage): BonusState {
            return when (msg) {
                is LoyaltyMessage.Failed -> BonusState.ErrorState(this, msg.err)
                is LoyaltyMessage.StateChanged -> msg.newState
            }
        }
    }

    sealed interface LoyaltyAction {
        object Load : LoyaltyAction
        object Refresh : LoyaltyAction
    }

    inner class LoyaltyExecutor : CoroutineExecutor<LoyaltyIntent, LoyaltyAction, BonusState, LoyaltyMessage, LoyaltyLabel>() {
        override fun executeAction(action: LoyaltyAction) {
            super.executeAction(action)
            // The state is read before launching, so the coroutine works from the state as it was
            // when the call was made.
            val state = state()
            scope.launch(
                block = LoyaltyStoreFactoryExecutorImplExecuteActionClosure(action, this@LoyaltyStoreFactory, this, state)
            )
        }

        override fun executeIntent(intent: LoyaltyIntent) {
            super.executeIntent(intent)
            val state = state()
            scope.launch(
                block = LoyaltyStoreFactoryExecutorImplExecuteIntentClosure(intent, state, this, this@LoyaltyStoreFactory)
            )
        }

        internal fun dispatchMessage(message: LoyaltyMessage) = dispatch(message)

        /**
         * Wraps the protected forward, which hands the action back to executeAction;
         * dispatchMessage likewise exposes the protected dispatch to code outside the executor.
         */
        internal fun dispatchAction(action: LoyaltyAction) = forward(action)
    }
}
