/*
 * Renders the list row for the suggestion at a given index. It picks an icon painter by the
 * suggestion kind. It then draws a full-width Surface whose content is ReadyStateSuggestionRow.
 * Clicking the Surface reports the suggestion to the Ready state.
 */
package ru.dalvoza.shops.autocomplete.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import ru.dalvoza.domain.shop.ShopSuggestion2 as ShopSuggestion
import ru.dalvoza.domain.shop.ShopSuggestionKind
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.QaIcons
import ru.dalvoza.shops.autocomplete.presentation.SearchState
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.shopIcon

class ShopsAutocompleteScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x4(
    private val items: List<ShopSuggestion>,
    private val state: SearchState.Ready
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        i: Int
    ) {
        // i must be a valid index into items, or this lookup throws.
        val suggestion = items[i]
        // This when is used as a value and has no else branch, so a new ShopSuggestionKind value
        // stops compilation until a painter is chosen for it.
        val painter = when (suggestion.kind) {
            ShopSuggestionKind.ADDRESS -> painterResource(R.drawable.ic_location_map)
            ShopSuggestionKind.STREET -> painterResource(R.drawable.ic_metro_nonsolid)
            ShopSuggestionKind.SHOP -> rememberVectorPainter(QaIcons.shopIcon())
        }
        Surface(
            onClick = ReadyStateSuggestionClickAction(state, suggestion),
            modifier = Modifier.fillMaxWidth(),
            color = LocalNewColors.current.color5,
            content = { ReadyStateSuggestionRow(painter, suggestion) }
        )
    }
}
