/*
 * A single Text in the theme's textError colour and body2 style. The caller's modifier sets its
 * width and placement.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography

/** An error line under a form ([text] in the error colour). */
@Composable
fun errorMessage(text: String, modifier: Modifier = Modifier) {
    // Centring only shows when the modifier gives the text more width than its content needs, for
    // example with fillMaxWidth.
    Text(
        text = text,
        modifier = modifier,
        color = LocalNewColors.current.textError,
        style = LocalNewTypography.current.body2,
        textAlign = TextAlign.Center,
    )
}
