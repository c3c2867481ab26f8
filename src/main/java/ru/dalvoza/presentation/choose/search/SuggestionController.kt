/*
 * Epoxy controller that builds one suggestion model per item, in list order.
 */
package ru.dalvoza.presentation.choose.search

import app.search.SuggestionItem
import com.airbnb.epoxy.TypedEpoxyController

class SuggestionController : TypedEpoxyController<List<SuggestionItem>>() {
    /**
     * Models capture this handler when they are built, so changing it affects only models built
     * afterwards.
     */
    var onSuggestClicked: (SuggestionItem) -> Unit = NoOpSuggestClickHandler

    public override fun buildModels(data: List<SuggestionItem>) {
        data.forEach { suggestion ->
            SuggestionEpoxyModel(suggestion, onSuggestClicked).addTo(this)
        }
    }
}
