/*
 * Builds the pickup point details store together with its executor and reducer. The bootstrapper's
 * Reload action makes the executor fetch the pickup point and delivery slot while the state is
 * Loading. The results reach the reducer as messages that either set Ready or wrap the current
 * state in Error. Retry on an Error puts back the earlier state, then forwards Reload so the fetch
 * runs again.
 */
package ru.dalvoza.pickup_point.about.domain

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import delivery2.DeliverySlot
import geo.GeoPoint
import kotlinx.coroutines.launch
import pickuppoint.PickupPoint
import pickuppoint.PickupPointRepository
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.pickup_point.about.domain.AboutPickupPointStore.DataState
import ru.dalvoza.pickup_point.about.domain.AboutPickupPointStore.Intent
import ru.dalvoza.pickup_point.about.domain.AboutPickupPointStore.Label
import ru.dalvoza.pickup_point.about.domain.AboutPickupPointStore.State

class AboutPickupPointStoreFactory(
    val storeFactory: StoreFactory,
    val pickupPointsDataSource: PickupPointRepository
) {

    /**
     * Each call returns a new store whose initial state is Loading for the given id and cart.
     */
    fun create(pickupPointId: String, cartProducts: List<CartProduct>, location: GeoPoint?): AboutPickupPointStore =
        AboutPickupPointStoreFactoryCreateClosure(this, pickupPointId, cartProducts, location)

    sealed interface Action {
        object Reload : Action
    }

    sealed interface Msg {
        class StateMsg(val newState: DataState) : Msg
        class ErrorMsg(val err: Throwable) : Msg
        class Cleared(val state: State) : Msg
    }

    /**
     * An inner class so it can reach pickupPointsDataSource; each store gets its own instance.
     */
    inner class ExecutorImpl : CoroutineExecutor<Intent, Action, State, Msg, Label>() {

        override fun executeAction(action: Action) {
            super.executeAction(action)
            // Only Loading starts a request; Reload in Ready or Error is ignored, which is why
            // Retry restores the earlier state first.
            with(state().dataState) {
                when (this) {
                    is DataState.Loading -> {
                        // The request runs in the executor's coroutine scope, so it is cancelled
                        // when the store is disposed.
                        scope.launch {
                            val response =
                                pickupPointsDataSource.searchPickupPointsForCart(pickupPointId,cartProducts)

                            // first holds the pickup point result and second the delivery slot
                            // result; a failed slot alone does not fail the screen.
                            when(response.first){
                                is Result2.Success<PickupPoint> -> {
                                    when(response.second){
                                        is Result2.Success -> {
                                            dispatch(
                                                Msg.StateMsg(DataState.Ready(
                                                    (response.first as Result2.Success<PickupPoint>).data,
                                                    (response.second as Result2.Success<DeliverySlot>).data))
                                            )

                                        }
                                        is Result2.Error -> {
                                            // The slot lookup failed, so the pickup point is still
                                            // shown, with deliveryDetails set to null.
                                            dispatch(
                                                Msg.StateMsg(DataState.Ready(
                                                    (response.first as Result2.Success<PickupPoint>).data,
                                                    null ))
                                            )
                                        }
                                    }
                                }
                                is Result2.Error -> {
                                    // The pickup point lookup failed, so the reducer wraps the
                                    // current state, giving for example Error(Loading(id, cart),
                                    // throwable).
                                    dispatch(
                                        Msg.ErrorMsg((response.first as Result2.Error).throwable)
                                    )
                                }
                            }
                        }
                    }
                    is DataState.Error -> Unit
                    is DataState.Ready -> Unit
                }
            }
        }

        override fun executeIntent(intent: Intent) {
            super.executeIntent(intent)
            val state = state()
            when (intent) {
                // Retry outside Error does nothing. Example: Error(Loading("42", cart), t) becomes
                // Loading("42", cart), and Reload then fetches again.
                Intent.Retry -> if (state.dataState is DataState.Error) {
                    // Go back to the state before the error so that the reload runs again
                    dispatch(Msg.StateMsg(state.dataState.previousState))
                    // Must come after the StateMsg, because executeAction reads state() and acts
                    // only on Loading.
                    forward(Action.Reload)
                }
                else -> Unit
            }
        }
    }

    /**
     * Stateless, so one shared object serves every store.
     */
    object ReducerImpl : Reducer<State, Msg> {
        override fun State.reduce(msg: Msg): State =
            when (msg) {
                is Msg.StateMsg ->    copy(dataState = msg.newState)
                is Msg.ErrorMsg ->    copy(dataState = DataState.Error(dataState, msg.err))
                is Msg.Cleared ->     msg.state
            }
    }
}
