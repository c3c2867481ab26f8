/*
 * A clickable outlined Surface at least 40 dp tall. Its inner content is built by
 * QaDropdownQaDropdownClosure from the text and two colours chosen here by enabled.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors

/**
 * A closed dropdown (the size selector): the chosen text and a down chevron in an outlined box; a
 * tap reports [onSelectSize] while [enabled], and a disabled one is drawn in the inactive colours.
 */
@Composable
fun QaDropdown(
    text: String,
    onSelectSize: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val colors = LocalNewColors.current
    // The Surface's enabled flag blocks the click when the dropdown is disabled. The 1 dp border
    // stays colors.border either way; only the text colour and icon tint change.
    Surface(
        onClick = onSelectSize,
        modifier = modifier.heightIn(min = 40.dp),
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        color = Color.Transparent,
        border = BorderStroke(1.dp, colors.border),
    ) {
        QaDropdownQaDropdownClosure(
            textColor = if (enabled) colors.textPrimary else colors.textTertiary,
            iconTint = if (enabled) colors.iconPrimary else colors.iconInactive,
            text = text,
        ).invoke()
    }
}
