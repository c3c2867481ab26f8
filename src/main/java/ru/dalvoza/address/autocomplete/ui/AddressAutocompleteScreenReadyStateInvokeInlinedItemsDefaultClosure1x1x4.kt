/*
 * Composable item content for one list row. It looks up items[index] and draws a design-system
 * BaseCard built from the suggestion's address, city and onClick. The LazyItemScope argument is
 * not used.
 */
package ru.dalvoza.address.autocomplete.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.dalvoza.address.autocomplete.presentation.SuggestionViewModel
import ru.pridano.design.compose.designsystem.BaseCard
import ru.pridano.design.compose.designsystem.Card as BaseCardModel

class AddressAutocompleteScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x4(
    private val items: List<SuggestionViewModel>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val suggestion = items[index]
        // Apart from address, city and onClick, the Card arguments are constants shared by every
        // suggestion.
        BaseCard(
            data = BaseCardModel(
                suggestion.address,
                suggestion.city,
                null,
                false,
                null,
                emptyList(),
                false,
                suggestion.onClick,
            ),
        )
    }
}
