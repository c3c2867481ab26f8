/*
 * Renders the terms block as a lazy-list item by passing the Ready state's onAboutLoyaltyClick and
 * onDetailedTermsClick callbacks to DetailedTermsScreen. The scope argument goes unused.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.BonusCardState

internal class LoyaltyScreenReadyStateClosure2x1x2(val state: BonusCardState.Ready) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The chained paddings add up to 16.dp on each side, 12.dp above and 16.dp below.
        DetailedTermsScreen(
            onAboutLoyaltyClick = state.onAboutLoyaltyClick,
            onDetailedTermsClick = state.onDetailedTermsClick,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 12.dp, bottom = 16.dp),
        )
    }
}
