/*
 * Default click handler that ignores every suggestion it receives.
 */
package ru.dalvoza.presentation.choose.search

import app.search.SuggestionItem

internal object NoOpSuggestClickHandler : Function1<SuggestionItem, Unit> {

    override fun invoke(cb: SuggestionItem) = Unit
}
