/*
 * Supplies the executor and reducer for a store that starts in Loading, fetches banner ids from
 * the repository, and moves to Ready holding the given selected banner, the banner list and those
 * ids as history. A failed fetch leads to Error instead. The executor turns actions and intents
 * into Msg values, and the reducer turns each Msg into the next state. Error keeps the state it
 * replaced, so Next can restore that state and load again.
 */
package ru.dalvoza.stories.domain

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.domain.promotion.BannerRepository
import ru.dalvoza.stories.domain.StoriesStore.Intent
import ru.dalvoza.stories.domain.StoriesStore.State

class StoriesStoreFactory(
    internal val storeFactory: StoreFactory,
    private val promotionDataSource: BannerRepository,
    private val selectedBanner: Banner,
    private val banners: List<Banner>,
) {

    internal sealed interface Msg {

        /**
         * Replaces the whole state with the carried value.
         */
        class NewState(val newState: State) : Msg

        class ErrorMsg(val error: Throwable) : Msg
    }

    internal sealed interface Action {
        /**
         * Loads the banner history
         */
        object Load : Action
    }

    internal inner class ExecutorImpl : CoroutineExecutor<Intent, Action, StoriesStore.State, Msg, StoriesStore.Label>() {
        override fun executeAction(action: Action) {
            super.executeAction(action)

            // Only Loading starts a fetch, so a Load that arrives in Ready or Error does nothing.
            val state = state()

            when (action) {
                Action.Load -> {
                    when (state) {
                        is StoriesStore.State.Loading -> scope.launch {
                            // A throw here is dispatched as ErrorMsg.
                            val ids = try {
                                promotionDataSource.getBannerIds()
                            } catch (e: CancellationException) {
                                // Rethrowing cancellation lets the job end when the scope is
                                // cancelled instead of turning it into an Error state.
                                throw e
                            } catch (e: Exception) {
                                dispatch(Msg.ErrorMsg(e))
                                return@launch
                            }
                            dispatch(Msg.NewState(StoriesStore.State.Ready(selectedBanner, banners, ids)))
                        }

                        is StoriesStore.State.Error -> {
                            // nothing to do
                        }

                        is StoriesStore.State.Ready -> {
                            // nothing to do
                        }
                    }
                }
            }
        }

        override fun executeIntent(intent: Intent) {
            super.executeIntent(intent)

            // The state is read before launching, so each branch acts on the state at the moment
            // the intent arrived.
            val state = state()

            scope.launch {
                // AddToHistory only acts in Ready, where it passes the id to clearBanner. Neither
                // this branch nor any other state dispatches a Msg for it.
                when (intent) {
                    Intent.Next -> when (state) {
                        is StoriesStore.State.Error -> {
                            // Order matters here. From the Loading fetch, Error(Loading, e) first
                            // goes back to Loading, so the forwarded Load sees Loading and fetches
                            // again. Forwarding before the restore would hit the Error branch and
                            // do nothing.
                            dispatch(Msg.NewState(state.previousState))
                            forward(Action.Load)
                        }
                        else -> {
                            // nothing here
                        }
                    }
                    is Intent.AddToHistory -> when (state) {
                        is StoriesStore.State.Ready -> promotionDataSource.clearBanner(intent.bannerId)
                        else -> {
                            // nothing here
                        }
                    }
                }
            }

        }

    }

    internal object ReducerImpl : Reducer<StoriesStore.State, Msg> {
        /**
         * An ErrorMsg wraps the receiver, the current state, as previousState.
         */
        override fun StoriesStore.State.reduce(msg: Msg) = when (msg) {
            is Msg.ErrorMsg -> StoriesStore.State.Error(this, msg.error)
            is Msg.NewState -> msg.newState
        }
    }

    /**
     * Callers supply only the banners and the selected banner. The implementation supplies the
     * StoreFactory and the repository.
     */
    interface Factory {
        fun create(
            banners: List<Banner>,
            selectedBanner: Banner,
        ): StoriesStoreFactory
    }
}
