/*
 * Draws the filter sheet from a ScreenState: a loading placeholder while loading, and otherwise a
 * title, one checkbox per available filter and a confirm button. The composable keeps no state of
 * its own. Which boxes are checked, whether the button is enabled and the shop count all come from
 * the Ready state. User actions are passed back through callbacks held in that state.
 */
package ru.dalvoza.shops.dialogs.filters.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.dalvoza.shops.dialogs.filters.presentation.ScreenState
import ru.pridano.customer.R
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.design.compose.designsystem.QaCheckBox

@Composable
internal fun ShopFiltersScreen(
    state: ScreenState,
    modifier: Modifier = Modifier,
) {
    when (state) {
        // The modifier parameter is not applied to the loading placeholder, only to the Ready
        // column.
        ScreenState.Loading -> QaLoadingScreenState()
        is ScreenState.Ready -> {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            ) {
                Text(
                    text = stringResource(R.string.shops_filters),
                    color = LocalNewColors.current.color12,
                    style = LocalNewTypography.current.title3SemiBold
                )

                VSpacer(16.dp)

                // A filter shows as checked when its id is in selectedFilterIds. Tapping it calls
                // onToggleFilter with the whole filter and ignores the new checked value, so the
                // box only changes once a new state arrives.
                state.allFilters.forEach { filter ->
                    QaCheckBox(
                        label = filter.label,
                        checked = state.selectedFilterIds.contains(filter.id),
                        onCheckedChange = { state.onToggleFilter(filter) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                VSpacer(16.dp)

                BaseButton(
                    style = BaseButtonStyle.FilledStyle,
                    iconType = BaseIconType.FirstIconType,
                    onClick = state.onAcceptFilters,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = state.isButtonEnabled,
                    text = pluralStringResource(
                        R.plurals.shops_filters_show_count,
                        state.filteredShopsCount,
                        state.filteredShopsCount
                    )
                )

                VSpacer(24.dp)
            }
        }
    }
}
