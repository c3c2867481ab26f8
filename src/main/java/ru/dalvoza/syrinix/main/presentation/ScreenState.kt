/*
 * Closed set of list screen states: Loading, Error with retry, Empty offering date types, and
 * Ready with rows, an add callback and toast text.
 */
package ru.dalvoza.syrinix.main.presentation

sealed interface ScreenState {
    object Loading : ScreenState
    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit
    ) : ScreenState

    data class Empty(
        val sampleDates: List<DateTypeViewModel>
    ) : ScreenState

    data class Ready(
        val dates: List<ImportantDateViewModel>,
        val onAddNewDateClick: () -> Unit,
        val toastMessage: String
    ) : ScreenState
}
