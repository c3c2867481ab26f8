/*
 * Shows a modal bottom sheet that lists the sizes from a SelectSizeDialogState as radio-style rows
 * under a title row. The state drives everything: availableSizes supplies the rows, selectedSize
 * decides which row looks active, and taps and dismissal go out through its callbacks. The
 * composable keeps no selection of its own, so a tapped size appears selected only after the
 * caller passes a new state with an updated selectedSize.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.dalvoza.presentation.ui.LocalNewColors as LocalColors
import ru.dalvoza.presentation.ui.LocalTypography

import ru.pridano.design.compose.designsystem.BaseModalBottomSheetLayout
import ru.pridano.customer.R

/**
 * Функция, описывающая компонент, отображающий диалог выбора размера
 */
@Composable
fun SelectSizeDialog(
    state: SelectSizeDialogState,
    modifier: Modifier = Modifier
) {
    // The list is passed as the sheet content and the screen content is left empty. Dismissal goes to
    // state.onDismissBottomSheet.
    BaseModalBottomSheetLayout(
        sheetContent = {
            LazyColumn(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            ) {
                // The title is a separate first item, so it scrolls with the sizes, and its zero
                // horizontal padding keeps it inside the column's 24 dp inset.
                item {
                    SelectSizeTitle(
                        modifier = Modifier
                            .padding(horizontal = 0.dp)
                            .fillMaxWidth()
                    )
                }
                // Each size becomes one row, and an empty list leaves only the title. Because
                // clickable comes before padding, the padded area is also tappable. Sizes are
                // matched by string equality, so duplicate entries would all look selected at
                // once.
                items(state.availableSizes) { size ->
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { state.onSelectSize(size) }
                            .padding(horizontal = 12.dp, vertical = 10.dp)
                    ) {
                        // The drawable and the tint both depend on the same selectedSize == size
                        // check. The null contentDescription leaves the label to the Text beside
                        // the icon.
                        Icon(
                            painter = painterResource(
                                if (state.selectedSize == size) R.drawable.ic_radio_active else R.drawable.ic_radio_normal
                            ),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 8.dp),
                            tint = if (state.selectedSize == size) LocalColors.current.color0 else LocalColors.current.color18
                        )
                        // The label keeps the same colour whether or not the row is selected.
                        Text(
                            text = size,
                            color = LocalColors.current.color12,
                            style = LocalTypography.current.body1
                        )
                    }
                }
            }
        },
        content = {},
        onDismiss = state.onDismissBottomSheet
    )
}
