/*
 * Lists the screen states: loading, a ready list of date-type entries, and an error holding its
 * throwable and retry callback.
 */
package ru.dalvoza.syrinix.choose.presentation

import ru.dalvoza.syrinix.main.presentation.DateTypeViewModel

sealed interface ScreenState {
    object Loading : ScreenState

    data class Ready(
        val sampleDates: List<DateTypeViewModel>
    ) : ScreenState

    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit,
    ) : ScreenState
}
