/*
 * Draws a message as a rounded pill whose background and text colors come from LocalNewColors.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors

@Composable
fun QaToast(
    modifier: Modifier = Modifier,
    message: String
) {
    // The first padding comes before background, so the 24.dp bottom gap sits outside the pill.
    // The later padding sits inside it, which makes the pill 40.dp wider and 20.dp taller than the
    // text.
    Box(
        modifier = modifier
            .padding(bottom = 24.dp)
            .background(
                color = LocalNewColors.current.color8,
                shape = RoundedCornerShape(32.dp)
            )
            .padding(
                vertical = 10.dp,
                horizontal = 20.dp
            ),
    ) {
        Text(
            text = message,
            color = LocalNewColors.current.color15
        )
    }
}
