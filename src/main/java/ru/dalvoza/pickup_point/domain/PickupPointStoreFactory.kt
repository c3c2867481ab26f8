/*
 * Builds the pickup point store's executor and reducer. On bootstrap the executor loads the short
 * pickup points and the region, and StateReducer folds the resulting messages into State. Intents
 * either toggle the type filter or dismiss an error; dismissing restores the prior data state and
 * re-runs the load action.
 */
package ru.dalvoza.pickup_point.domain

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import pickuppoint.PickupPointRepository
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.auth.AuthObservableUseCase
import ru.dalvoza.pickup_point.domain.PickupPointStore.DataState
import ru.dalvoza.pickup_point.domain.PickupPointStore.Intent2
import ru.dalvoza.pickup_point.domain.PickupPointStore.Label
import ru.dalvoza.pickup_point.domain.PickupPointStore.State

class PickupPointStoreFactory(
    val storeFactory: StoreFactory,
    val dataSource: PickupPointRepository,
    val getRegion: AuthObservableUseCase,
) {

    sealed interface Msg {
        class StateMsg(
            val newState: State,
        ): Msg

        class DataStateMsg(
            val newDataState: DataState,
        ): Msg

        class ErrorMsg(
            val err: Throwable,
        ): Msg
    }

    fun create(): PickupPointStore =
        PickupPointStoreFactoryCreateClosure(this)

    sealed interface ExecutorAction {
        object InitAction: ExecutorAction
    }

    inner class ExecutorImpl: CoroutineExecutor<Intent2, ExecutorAction, State, Msg, Label>() {

        override fun executeAction(action: ExecutorAction) {
            super.executeAction(action)
            // Only InitialState starts a load, so a store that is already Ready or in Error
            // ignores the action.
            when(state().dataState) {
                is DataState.InitialState -> scope.launch {
                    when(val res =  dataSource.fetchShortPickupPoints()) {
                        is Result2.Success -> dispatch(Msg.DataStateMsg(DataState.Ready(res.data)))
                        is Result2.Error -> dispatch(Msg.ErrorMsg(res.throwable))
                    }

                    // The region is requested whether the points loaded or failed; if both fail,
                    // the second ErrorMsg nests the first Error as its previousState.
                    val region = try {
                        getRegion.createSingle().await()
                    } catch (e: Exception) {
                        // Cancellation is rethrown so that a cancelled scope stops the coroutine
                        // instead of being stored as an error.
                        if (e is CancellationException) throw e
                        dispatch(Msg.ErrorMsg(e))
                        return@launch
                    }
                    // After a 300 ms delay the region is published as a label; a null region fails
                    // the non-null assertion.
                    region.also {
                        delay(300)
                        publish(Label.RegionSelectedLabel(it!!))
                    }
                }
                is DataState.Ready -> Unit
                is DataState.Error -> Unit
            }
        }

        override fun executeIntent(intent: Intent2) {
            super.executeIntent(intent)
            val state = state()
            when(intent) {
                is Intent2.SelectPointsTypeIntent -> {
                    // This toggles the filter: with filter A, selecting A clears it to null, while
                    // selecting B sets it to B.
                    val newType =
                        if (intent.pointsType == state.onlyPointsOfType) null
                        else intent.pointsType
                    val newState = state.copy(onlyPointsOfType = newType)
                    dispatch(Msg.StateMsg(newState))
                }
                is Intent2.DismissErrorIntent -> {
                    when(state.dataState) {
                        is DataState.Error -> {
                            // The previous state is dispatched before InitAction is forwarded, so
                            // the re-run sees it; restoring InitialState reloads, while restoring
                            // Ready does nothing.
                            dispatch(Msg.DataStateMsg(state.dataState.previousState))
                            forward(ExecutorAction.InitAction)
                        }
                        is DataState.InitialState -> Unit
                        is DataState.Ready -> Unit
                    }
                }
            }
        }
    }

    object StateReducer: Reducer<State, Msg> {
        override fun State.reduce(msg: Msg): State =
            when(msg) {
                is Msg.DataStateMsg -> copy(dataState = msg.newDataState)
                is Msg.ErrorMsg -> copy(dataState = DataState.Error(dataState, msg.err))
                is Msg.StateMsg -> msg.newState
            }
    }

    interface StoreFactoryProvider {
        fun getFactory(): PickupPointStoreFactory
    }
}
