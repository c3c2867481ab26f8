/*
 * Status of the address part of the screen: idle, loading, a loaded address with its text and
 * button state, or a failure.
 */
package ru.dalvoza.presentation.choose.map.data

import ru.dalvoza.domain.order.FullAddressInfo

sealed class UiState {

    object Idle : UiState()

    object Loading : UiState()

    data class Data(
        val addressText: String,
        val address: FullAddressInfo,
        val buttonState: MapButtonState
    ) : UiState()

    data class Error(val error: Throwable) : UiState()
}
