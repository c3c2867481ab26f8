/*
 * Click handler that calls the ready state's onApply; for any other screen state the click does
 * nothing.
 */
package ru.dalvoza.ui

import kotlin.jvm.internal.Lambda
import ru.dalvoza.presentation.NameSuggestionsScreenState

internal class NameSuggestionsScreenNameSuggestionsScreenClosure1x3x1(
    private val state: NameSuggestionsScreenState
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val state = state
        // Only a ready state carries the action callback.
        if (state is NameSuggestionsScreenState.Ready) {
            state.onApply.invoke()
        }
    }
}
