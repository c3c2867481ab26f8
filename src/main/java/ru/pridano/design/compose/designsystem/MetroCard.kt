/*
 * MetroCard holds a metro chip's data, and TextWithBadge draws one: an 8 dp circle in badgeColor,
 * the title, and an optional subtitle, with 6 dp gaps.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.design.compose.HSpacer

/** A metro station shown on a card: its name, line colour and distance text. */
data class MetroCard(
    val title: String,
    val badgeColor: Color,
    val distance: String?,
)

/** A line-coloured dot, the [title] and the optional [subtitle] in one row. */
@Composable
fun TextWithBadge(modifier: Modifier = Modifier, title: String, badgeColor: Color, subtitle: String?) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // A CircleShape background on a fixed 8 dp box makes the line-colour dot.
        Box(Modifier.size(8.dp).background(badgeColor, CircleShape))
        HSpacer(6.dp)
        Text(text = title, style = LocalNewTypography.current.body2, color = LocalNewColors.current.color17)
        // A null subtitle drops both the text and its gap, so nothing trails the title.
        if (subtitle != null) {
            HSpacer(6.dp)
            Text(text = subtitle, style = LocalNewTypography.current.body2, color = LocalNewColors.current.color13)
        }
    }
}
