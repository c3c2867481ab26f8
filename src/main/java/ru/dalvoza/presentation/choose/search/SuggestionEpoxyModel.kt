/*
 * Epoxy model for one suggestion row. It binds the suggestion's name into the row's text and
 * routes clicks back to its listener through the model itself.
 */
package ru.dalvoza.presentation.choose.search

import app.search.SuggestionItem
import android.view.View
import epoxy.ViewBindingEpoxyModel
import ru.dalvoza.address_chooser.databinding.ItemSuggestionBinding
import ru.pridano.customer.R

data class SuggestionEpoxyModel(
    val data: SuggestionItem,
    val listener: (SuggestionItem) -> Unit
) : ViewBindingEpoxyModel<ItemSuggestionBinding>() {

    override val bindBinding: (View) -> ItemSuggestionBinding = BindingFunction

    init {
        // The id comes from the suggestion's hash code, so equal suggestions get the same id.
        id(data.suggestion.hashCode())
    }

    override fun bind(binding: ItemSuggestionBinding) {
        binding.suggestionText.text = data.suggestion.name
        // A new listener is created on each bind and replaces the previous one on the reused view.
        binding.suggestionText.setOnClickListener(SuggestionClickListener(this))
    }

    override fun getDefaultLayout(): Int = R.layout.item_suggestion
}
