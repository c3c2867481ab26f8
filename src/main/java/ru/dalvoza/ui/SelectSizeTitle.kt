/*
 * Draws the heading of the size selection dialog from the select_size string, in title3Medium and
 * color12.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R

/**
 * Title of the size selection dialog, 16 dp above the first size.
 */
@Composable
fun SelectSizeTitle(modifier: Modifier = Modifier) {
    // The bottom padding is added after the caller's modifier, so any padding the caller gives
    // lies outside those 16 dp.
    Text(
        text = stringResource(id = R.string.select_size),
        style = LocalNewTypography.current.title3Medium,
        modifier = modifier.padding(bottom = 16.dp),
        color = LocalNewColors.current.color12,
    )
}
