/*
 * Draws one full-width Text in body2 and textPrimary. Its tinted block comes from modifiers on the
 * text itself, not from a surrounding container.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography

/** A notice the customer must read before going on ([text] on a tinted, rounded block). */
@Composable
fun attentionMessage(text: String, modifier: Modifier = Modifier) {
    val colors = LocalNewColors.current
    // Order matters here. background comes before padding, so the color2 tint also fills the 12 dp
    // and 10 dp insets around the text. The caller's modifier is applied first, outside the tint.
    Text(
        text = text,
        style = LocalNewTypography.current.body2,
        color = colors.textPrimary,
        modifier = modifier
            .fillMaxWidth()
            .background(colors.color2, RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
    )
}
