/*
 * Adapts an MVIKotlin store to a Decompose Value that reads the store's state and follows its
 * changes.
 */
package mvi

import com.arkivanov.decompose.Cancellation
import com.arkivanov.decompose.value.Value
import com.arkivanov.mvikotlin.core.rx.observer
import com.arkivanov.mvikotlin.core.store.Store

/** The store's state as a Decompose [Value]: the current state, and each new state to subscribers. */
fun <State : Any> Store<*, State, *>.asValue(): Value<State> {
    // The store is captured here because inside the object below, this refers to the Value.
    val store = this
    return object : Value<State>() {
        override val value: State
            get() = store.state

        override fun subscribe(observer: (State) -> Unit): Cancellation {
            val disposable = store.states(observer(onNext = observer))
            // Cancelling disposes the store subscription, so the observer gets no further states.
            return Cancellation { disposable.dispose() }
        }
    }
}

/** Same as [asValue]. */
fun <State : Any> Store<*, State, *>.asStore(): Value<State> = asValue()
