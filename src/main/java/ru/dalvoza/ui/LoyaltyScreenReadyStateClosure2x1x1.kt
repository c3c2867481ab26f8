/*
 * Renders the bonus card as a lazy-list item. Invoking it with any LazyItemScope, which goes
 * unused, shows BonusCard for state.bonusCardVm, padded 16.dp on each side and 1.dp above and
 * below.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.design.BonusCard
import ru.dalvoza.presentation.BonusCardState

internal class LoyaltyScreenReadyStateClosure2x1x1(val state: BonusCardState.Ready) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        BonusCard(
            viewModel = state.bonusCardVm,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 1.dp),
        )
    }
}
