/*
 * Shows every size as a tappable chip in one horizontally scrolling row and reports taps to the
 * caller, which owns the selection. The only state kept here is the scroll position, so a chip
 * changes its look only when a new selectedSize arrives.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import ru.dalvoza.presentation.ui.LocalNewColors

/**
 * The product's sizes in one scrolling row: the selected size is filled, and when [available] names
 * the sizes in stock in a shop the others are dimmed. A tap on a size passes it to [onSizeClick].
 */
@Composable
fun ProductSizesRow(
    sizes: ImmutableList<String>,
    available: ImmutableList<String>,
    selectedSize: String?,
    enabled: Boolean,
    onSizeClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalNewColors.current
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Chips follow list order; a duplicated size gives two chips, and both look selected when
        // it matches selectedSize.
        sizes.forEach { size ->
            val selected = size == selectedSize
            // Alpha stays 1 when available is empty, when the size is in it, or when the size is
            // selected, and is 0.4 otherwise. For example, sizes S, M, L with available [M] and
            // selected L dim only S. With enabled false, a chip ignores taps but keeps these
            // colours.
            Text(
                text = size,
                color = if (selected) colors.backgroundPrimary else colors.textPrimary,
                modifier = Modifier
                    .alpha(if (available.isEmpty() || size in available || selected) 1f else 0.4f)
                    .background(if (selected) colors.Primary else colors.backgroundSecondary, RoundedCornerShape(8.dp))
                    .clickable(enabled = enabled) { onSizeClick(size) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            )
        }
    }
}
