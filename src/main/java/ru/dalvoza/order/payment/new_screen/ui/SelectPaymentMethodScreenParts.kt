/*
 * Composes the order's item list for the payment screen: a clickable title followed by one
 * BaseItemRow per item, all taken from the arguments. The composable keeps no state of its own.
 */
package ru.dalvoza.order.payment.new_screen.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.design.compose.designsystem.cart.BaseItemRow
import ru.pridano.design.compose.designsystem.cart.BaseItemState

/** The order's lines under a title that opens the order's parameters. */
@Composable
internal fun ProductItemsContent(
    items: ImmutableList<BaseItemState>,
    title: String,
    onTitleClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // 16dp padding all round, and 12dp between the title and the first row and between rows.
    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            text = title,
            modifier = Modifier.clickable(onClick = onTitleClick),
            color = LocalNewColors.current.textPrimary,
            style = LocalNewTypography.current.title,
        )
        // Every item is composed inside a plain Column with no lazy list, so a long order composes
        // all of its rows at once.
        items.forEach { BaseItemRow(it) }
    }
}
