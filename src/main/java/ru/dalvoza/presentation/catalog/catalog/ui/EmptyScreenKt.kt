/*
 * Composable empty-state screen that centers a title, a secondary description and a full-width
 * filled button in the space it is given. The button's click goes straight to the caller's
 * onCatalogGroups callback. Text colors and styles are read from LocalNewColors and
 * LocalNewTypography at composition time.
 */
package ru.dalvoza.presentation.catalog.catalog.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType

@Composable
fun EmptyScreen(
    onCatalogGroups: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies to this outer Box, extended with fillMaxSize, so the column is
    // centered within whatever bounds the caller grants.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The column starts from a fresh Modifier rather than the caller's, and its 16dp
        // horizontal padding keeps the centered texts and the button off the screen edges.
        Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.catalog_empty_products),
                color = LocalNewColors.current.color12,
                style = LocalNewTypography.current.title3Medium,
                textAlign = TextAlign.Center
            )
            VSpacer(8.dp)
            Text(
                text = stringResource(R.string.catalog_empty_products_description),
                color = LocalNewColors.current.color13,
                style = LocalNewTypography.current.body1,
                textAlign = TextAlign.Center
            )
            // The gap before the button (24dp) is larger than the gap between the two texts (8dp).
            VSpacer(24.dp)
            // fillMaxWidth stretches the button across the column's width inside the 16dp padding.
            BaseButton(
                style = BaseButtonStyle.FilledStyle,
                iconType = BaseIconType.FirstIconType,
                onClick = onCatalogGroups,
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.products_go_to_catalog)
            )
        }
    }
}
