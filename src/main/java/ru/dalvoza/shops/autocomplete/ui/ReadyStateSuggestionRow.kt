/*
 * Lays out one autocomplete suggestion as a horizontal row. The row has a tinted 24dp icon, a 12dp
 * gap, and then a column with the suggestion name above its tag name. Colors and text styles are
 * read from LocalNewColors and LocalNewTypography, so the row follows whatever values those
 * composition locals provide.
 */
package ru.dalvoza.shops.autocomplete.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import ru.dalvoza.domain.shop.ShopSuggestion2 as ShopSuggestion
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.design.compose.HSpacer
import ru.pridano.design.compose.VSpacer

@Composable
internal fun ReadyStateSuggestionRow(painter: Painter, suggestion: ShopSuggestion) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An empty string, not null, is passed as the content description.
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(LocalNewColors.current.color19)
        )
        HSpacer(12.dp)
        // The weight of 1 makes the text column take all the width left after the icon and the
        // spacer.
        Column(modifier = Modifier.weight(1.0f)) {
            Text(
                text = suggestion.name,
                color = LocalNewColors.current.color12,
                style = LocalNewTypography.current.body1Medium
            )
            VSpacer(2.dp)
            // A null tag shows an empty string, so this Text and the 2dp spacer above it stay in
            // the layout even when there is no tag.
            Text(
                text = suggestion.tag?.name ?: "",
                color = LocalNewColors.current.color13,
                style = LocalNewTypography.current.body2
            )
        }
    }
}
