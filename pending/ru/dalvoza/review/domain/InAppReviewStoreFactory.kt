package ru.dalvoza.review.domain

import appinfo.ApplicationInfo
import appinfo.isInternalBuild
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.launch
import ru.dalvoza.review.domain.InAppReviewStore.Intent2
import ru.dalvoza.review.domain.InAppReviewStore.Result2
import ru.dalvoza.review.domain.InAppReviewStore.State
import stores.StoreFactory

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

    internal inner class ExecutorImpl : CoroutineExecutor<Intent2, Action, State, Message2, Result2>() {

        override fun executeAction(action: Action, getState: () -> State) {
            // The base call runs first; the work below is always launched in the executor's scope.
            super.executeAction(action, getState)

            scope.launch {
                when (action) {
                    // Both values are read when the action runs, not when the factory is built.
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

                    // Dismissed is accepted but publishes nothing.
                    Action.Dismissed -> {}
                }
            }
        }
    }

    internal object Reducer : stores.Reducer<State, Message2> {

        /**
         * EmptyMessage is the only message and always yields null, so no message changes the
         * state.
         */
        override fun State.reduce(msg: Message2): State? {
            return when (msg) {
                is Message2.EmptyMessage -> null
            }
        }
    }

    interface FactoryHolder {

        val factory: InAppReviewStoreFactory
    }

}
