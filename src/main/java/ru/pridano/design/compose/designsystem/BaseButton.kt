/*
 * Maps style and enabled to colours in three steps, then draws a rounded Surface holding one
 * centred row of optional icons and the text. The Surface's contentColor tints the Material icons,
 * and the text gets the same colour set directly.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography

/**
 * The design system's text button. [style] picks fill, border and text colours; [iconType] picks
 * the icon beside the text: FirstIconType none, SecondIconType a trailing chevron, ThirdIconType
 * a leading place pin; [itemIcon], when given, is drawn before the text. A disabled button greys
 * out and ignores clicks.
 */
@Composable
fun BaseButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: BaseButtonStyle = BaseButtonStyle.FilledStyle,
    iconType: BaseIconType = BaseIconType.FirstIconType,
    enabled: Boolean = true,
    itemIcon: (@Composable () -> Unit)? = null,
) {
    val colors = LocalNewColors.current
    // Only FilledStyle greys its fill when disabled, going from Primary to Divider. FadedStyle
    // keeps color2 either way, and every other style, OutlinedStyle included, has no fill.
    val containerColor = when {
        style == BaseButtonStyle.FilledStyle -> if (enabled) colors.Primary else colors.Divider
        style == BaseButtonStyle.FadedStyle -> colors.color2
        else -> Color.Transparent
    }
    // Disabled wins over style: any disabled button has color13 text and icons. When enabled,
    // FilledStyle uses color5 and the rest use Primary, so an enabled OutlinedStyle button shows
    // Primary text on a Primary border.
    val contentColor = when {
        !enabled -> colors.color13
        style == BaseButtonStyle.FilledStyle -> colors.color5
        else -> colors.Primary
    }
    // Only OutlinedStyle gets a 1 dp border, which turns to Divider when the button is disabled.
    val border = if (style == BaseButtonStyle.OutlinedStyle) {
        BorderStroke(1.dp, if (enabled) colors.Primary else colors.Divider)
    } else {
        null
    }
    // defaultMinSize keeps the button at least 48 dp tall but lets taller content grow it. The
    // shape clips both the fill and the ripple to 12 dp corners.
    Surface(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = 48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        color = containerColor,
        contentColor = contentColor,
        border = border,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        ) {
            // The row order is itemIcon, place pin, text, then chevron. itemIcon and ThirdIconType
            // can appear together, and each is followed by an 8 dp gap.
            if (itemIcon != null) {
                itemIcon()
                Spacer(Modifier.width(8.dp))
            }
            if (iconType == BaseIconType.ThirdIconType) {
                Icon(Icons.Filled.LocationOn, contentDescription = null, modifier = Modifier.size(20.dp))
                Spacer(Modifier.width(8.dp))
            }
            Text(text = text, color = contentColor, style = LocalNewTypography.current.body1Medium)
            if (iconType == BaseIconType.SecondIconType) {
                Spacer(Modifier.width(8.dp))
                Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null, modifier = Modifier.size(20.dp))
            }
        }
    }
}
