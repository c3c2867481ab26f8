/*
 * Turns a Decompose Value into Compose state: the state starts at the Value's current value, and a
 * subscription updates it for as long as the composition keeps the same Value.
 */
package com.arkivanov.decompose.extensions.compose.jetpack

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.structuralEqualityPolicy
import com.arkivanov.decompose.value.Value

@Composable
public fun <T : Any> Value<T>.subscribeAsState(): MutableState<T> {
    // With structural equality, an emitted value equal to the current one causes no recomposition.
    val policy = structuralEqualityPolicy<T>()
    val state =
        remember(this, policy) {
            mutableStateOf(this.value, policy)
        }
    DisposableEffect(this) {
        // Every emission is written into the remembered state, which is what recomposes readers.
        val observer: (T) -> Unit = {
            state.value = it
        }
        // Subscribe again whenever the source changes; onDispose cancels that subscription.
        val cancellation = subscribe(observer)
        onDispose {
            cancellation.cancel()
        }
    }
    // Writing to the returned state does not push anything back into the Value.
    return state
}
