/*
 * Supplies the parts of the review store: a coroutine executor, a reducer, and their action and
 * message types. When the ReviewRequested action runs, the executor reads the publish market type
 * and internal-build flag from ApplicationInfo and publishes them as a Store label; Dismissed does
 * nothing. No message is ever dispatched and the reducer keeps the state unchanged, so labels are
 * the store's only output.
 */
package ru.dalvoza.review.domain

import appinfo.ApplicationInfo
import appinfo.isInternalBuild
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.launch
import ru.dalvoza.review.domain.InAppReviewStore.Intent2
import ru.dalvoza.review.domain.InAppReviewStore.Result2
import ru.dalvoza.review.domain.InAppReviewStore.State
import com.arkivanov.mvikotlin.core.store.StoreFactory

class InAppReviewStoreFactory(
    internal val storeFactory: StoreFactory,
    private val applicationInfo: ApplicationInfo,
) {

    internal sealed interface Action {

        object ReviewRequested : Action

        object Dismissed : Action

    }

    internal sealed interface Message2 {

        class EmptyMessage : Message2

    }

    /**
     * Inner so it reads the enclosing factory's applicationInfo; each store makes its own instance
     * through factory::ExecutorImpl.
     */
    internal inner class ExecutorImpl : CoroutineExecutor<Intent2, Action, State, Message2, Result2>() {

        override fun executeAction(action: Action) {
            super.executeAction(action)

            // Runs in the executor's scope, which is cancelled with the store, so a disposed store
            // publishes nothing.
            scope.launch {
                when (action) {
                    Action.ReviewRequested -> {
                        val type = applicationInfo.publishMarketType
                        val isInternalBuild = applicationInfo.isInternalBuild
                        publish(
                            Result2.Store(
                                store = type,
                                isInternalBuild = isInternalBuild,
                            )
                        )
                    }

                    Action.Dismissed -> {}
                }
            }
        }
    }

    internal object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<State, Message2> {

        /**
         * EmptyMessage is the only message and leaves the state as it is, so no message changes the
         * state.
         */
        override fun State.reduce(msg: Message2): State {
            return when (msg) {
                is Message2.EmptyMessage -> this
            }
        }
    }

    interface FactoryHolder {

        val factory: InAppReviewStoreFactory
    }

}
