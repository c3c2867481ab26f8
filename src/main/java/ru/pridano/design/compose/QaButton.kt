/*
 * Draws the buttons of the LocalColors palette. QaButton turns a style and the enabled flag into
 * container, border and text colours, and QaButtonTemplate draws them on a clickable Material
 * Surface. QaBorderlessButton only fixes the style. The state-backed palette entries are read
 * through .value.
 */
package ru.pridano.design.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalColors
import ru.dalvoza.presentation.ui.LocalTypography

/**
 * The style chooses the fill, the border and the text colour in QaButton.
 */
enum class QaButtonStyle { COLORED, BORDERED, BORDERLESS }

/** BORDERLESS applies the same defaults that QaButton would pick, except that style is fixed. */
@Composable
fun QaBorderlessButton(
    modifier: Modifier = Modifier.fillMaxWidth(),
    text: String,
    textAlignment: Alignment = Alignment.Center,
    enabled: Boolean = true,
    color: Color? = null,
    onClick: () -> Unit,
) {
    QaButton(modifier, QaButtonStyle.BORDERLESS, text, textAlignment, enabled, color, onClick)
}

@Composable
fun QaButton(
    modifier: Modifier = Modifier.fillMaxWidth(),
    style: QaButtonStyle = QaButtonStyle.COLORED,
    text: String,
    textAlignment: Alignment = Alignment.Center,
    enabled: Boolean = true,
    color: Color? = null,
    onClick: () -> Unit,
) {
    val colors = LocalColors.current
    // COLORED fills with primaryVariant while enabled and with primary when disabled. The other
    // styles use the caller's color, or transparent when color is null.
    val containerColor = if (style == QaButtonStyle.COLORED) {
        if (enabled) colors.primaryVariant else colors.primaryState.value
    } else {
        color ?: Color.Transparent
    }
    // BORDERED always draws a 2-wide border, in primaryVariant when enabled and onTertiary when
    // disabled. COLORED gets the onTertiary border only when disabled, and BORDERLESS never does.
    val border = when {
        style == QaButtonStyle.BORDERED ->
            BorderStroke(2.dp, if (enabled) colors.primaryVariant else colors.onTertiaryState.value)
        style == QaButtonStyle.COLORED && !enabled -> BorderStroke(2.dp, colors.onTertiaryState.value)
        else -> null
    }
    // COLORED text uses onSurface. The other styles use primaryVariant when enabled and onError
    // when disabled.
    val contentColor = when {
        style == QaButtonStyle.COLORED -> colors.onSurfaceState.value
        enabled -> colors.primaryVariant
        else -> colors.onErrorState.value
    }
    // The arguments are positional, so contentColor lands in textColor and containerColor in
    // surfaceColor. For example, BORDERED, enabled, with color null gives a transparent surface, a
    // 2 dp primaryVariant border and primaryVariant text. COLORED and disabled gives primaryState
    // fill, an onTertiary border and onError text.
    QaButtonTemplate(modifier, enabled, contentColor, textAlignment, border, containerColor, text, onClick = onClick)
}

/**
 * Surface with an onClick parameter is experimental in Material, hence the opt-in. With enabled
 * false the Surface ignores clicks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun QaButtonTemplate(
    modifier: Modifier = Modifier.fillMaxWidth(),
    enabled: Boolean,
    textColor: Color,
    textAlignment: Alignment,
    border: BorderStroke?,
    surfaceColor: Color,
    text: String,
    textStyle: TextStyle = LocalTypography.current.button1,
    onClick: () -> Unit,
) {
    // The surface gets rounded corners of radius 4.
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(4.dp),
        color = surfaceColor,
        border = border,
    ) {
        // The padding of 16 on all sides keeps the text away from the surface edge, and
        // textAlignment positions it inside that padded box.
        Box(modifier = Modifier.padding(16.dp), contentAlignment = textAlignment) {
            // A disabled button ignores textColor and always draws its text in onError.
            Text(
                text = text,
                color = if (enabled) textColor else LocalColors.current.onErrorState.value,
                style = textStyle,
            )
        }
    }
}
