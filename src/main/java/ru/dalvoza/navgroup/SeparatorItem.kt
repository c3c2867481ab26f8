/*
 * Draws a full-width 1.dp divider in the theme's color7, with 16.dp of space above and below it.
 */
package ru.dalvoza.navgroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors

@Composable
internal fun SeparatorItem(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .padding(vertical = 16.dp)
            .height(1.dp)
            .background(LocalNewColors.current.color7)
            .fillMaxWidth()
    )
}
