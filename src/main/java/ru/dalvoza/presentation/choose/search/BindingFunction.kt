/*
 * Function object that binds an inflated suggestion item view to its generated view binding.
 */
package ru.dalvoza.presentation.choose.search

import android.view.View
import ru.dalvoza.address_chooser.databinding.ItemSuggestionBinding

internal object BindingFunction : Function1<View, ItemSuggestionBinding> {
    override fun invoke(v: View): ItemSuggestionBinding = ItemSuggestionBinding.bind(v)
}
