/*
 * Distinguishes an idle state from one that carries a checked flag.
 */
package ru.dalvoza.presentation.problem

sealed class CancelReasonUiState {

    object Idle : CancelReasonUiState()

    class Flagged(val checked: Boolean) : CancelReasonUiState()
}
