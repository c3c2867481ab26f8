/*
 * Shows one metro card through TextWithBadge, mapping its title, badge color and distance to
 * title, badge and subtitle.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable

@Composable
fun MetroView(
    modifier: Modifier = Modifier,
    metro: MetroCard,
) {
    TextWithBadge(
        modifier = modifier,
        title = metro.title,
        badgeColor = metro.badgeColor,
        subtitle = metro.distance,
    )
}
