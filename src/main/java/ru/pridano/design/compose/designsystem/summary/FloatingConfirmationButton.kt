/*
 * Draws a full-width button whose label stacks the subtitle above the total, both centred. Clicks
 * go to onClick, and enabled set to false turns the button off.
 */
package ru.pridano.design.compose.designsystem.summary

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.dalvoza.presentation.ui.LocalNewTypography

/** The order's total and the confirm button's word, floating over a screen whose summary is scrolled away. */
@Composable
fun FloatingConfirmationButton(total: String, subtitle: String, enabled: Boolean, onClick: () -> Unit) {
    Button(onClick = onClick, enabled = enabled, modifier = Modifier.fillMaxWidth()) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The subtitle comes first, so the action word reads above the amount.
            Text(text = subtitle, style = LocalNewTypography.current.body2)
            Text(text = total, style = LocalNewTypography.current.body2)
        }
    }
}
