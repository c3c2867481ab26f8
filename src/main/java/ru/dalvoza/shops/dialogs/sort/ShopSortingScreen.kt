/*
 * Draws a titled list with one radio row per ShopSorting entry and reports picks to the caller.
 * ShopSortingScreen keeps the highlighted choice in remembered state and tells each row whether it
 * is current. On a click it moves the highlight and calls onSortSelected. SortingItem drops clicks
 * on the row that is already current, so picking it again fires no callback.
 */
package ru.dalvoza.shops.dialogs.sort

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.HSpacer
import ru.pridano.design.compose.VSpacer

@Composable
fun ShopSortingScreen(
    currentSorting: ShopSorting,
    onSortSelected: (ShopSorting) -> Unit,
    modifier: Modifier = Modifier
) {
    // Seeded from currentSorting only on first composition; remember has no key, so a different
    // currentSorting in a later recomposition leaves this value unchanged.
    val selectedSorting = remember { mutableStateOf(currentSorting) }
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 24.dp)) {
        Text(
            text = stringResource(R.string.shop_sorting),
            color = LocalNewColors.current.color21,
            style = LocalNewTypography.current.title4Bold
        )
        VSpacer(16.dp)
        // Rows follow the declaration order of the enum entries.
        for (sorting in ShopSorting.entries) {
            SortingItem(
                sorting = sorting,
                isCurrent = sorting == selectedSorting.value,
                onClick = { newValue ->
                    selectedSorting.value = newValue
                    onSortSelected(sorting)
                }
            )
        }
    }
}

@Composable
fun SortingItem(
    sorting: ShopSorting,
    isCurrent: Boolean,
    onClick: (ShopSorting) -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        onClick = { if (!isCurrent) onClick(sorting) },
        modifier = modifier.fillMaxWidth(),
        color = LocalNewColors.current.backgroundPrimary
    ) {
        Row(
            modifier = Modifier.height(44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(if (isCurrent) R.drawable.ic_radio_active else R.drawable.ic_radio_normal),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = if (isCurrent) LocalNewColors.current.color0 else LocalNewColors.current.color13
            )
            HSpacer(8.dp)
            Text(
                text = stringResource(sorting.title),
                color = LocalNewColors.current.color21,
                style = LocalNewTypography.current.body1
            )
        }
    }
}
