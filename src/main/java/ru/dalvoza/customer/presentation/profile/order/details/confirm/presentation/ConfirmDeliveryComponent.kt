/*
 * Defines what a delivery confirmation screen needs: observable screen state, a stream of one-off
 * events, and back handling.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow

interface ConfirmDeliveryComponent {
    fun labels(): Flow<Event>
    sealed interface Event {
        object BackPressed : Event
    }

    val screenStates: Value<ScreenState>

    fun onBackPressed()
}
