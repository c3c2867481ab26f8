/*
 * Draws the main action button of the new palette on a Material 3 Surface. A centred Row holds the
 * label, an 8 dp gap and an optional trailing icon.
 */
package ru.pridano.design.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography

/**
 * The screen's main action: a filled button with [text] and, after it, [endIcon]. A disabled
 * button greys out and ignores clicks.
 */
@Composable
fun QaPrimaryButton(
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
    modifier: Modifier = Modifier.fillMaxWidth(),
    endIcon: @Composable () -> Unit = {},
) {
    val colors = LocalNewColors.current
    Surface(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = 48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        color = if (enabled) colors.Primary else colors.Divider,
        contentColor = if (enabled) colors.color5 else colors.color13,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        ) {
            Text(text = text, style = LocalNewTypography.current.body1Medium)
            // The spacer is there even with the default empty endIcon. The Row centres label plus
            // spacer together, so a lone label sits 4 dp left of centre.
            Spacer(Modifier.width(8.dp))
            endIcon()
        }
    }
}
