/*
 * Animated-visibility content that shows the distance with a pin icon, or nothing when distance is
 * null; the scope argument is not used.
 */
package ru.dalvoza.design.place.about

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.QaTheme
import ru.pridano.customer.R
import ru.pridano.design.compose.HSpacer

internal class AboutPlaceScreenReadyStateClosure1x1x2(
    private val state: AboutPlaceState.Ready,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // distance is a val, so it smart-casts to String below; a null value leaves the block
        // empty rather than reserving space.
        if (state.distance != null) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Decorative icon: 16dp size inside 2dp padding takes 20dp, and a null
                // contentDescription keeps it out of accessibility announcements.
                Icon(
                    modifier = Modifier
                        .padding(2.dp)
                        .size(16.dp),
                    painter = painterResource(R.drawable.ic_location_solid),
                    tint = QaTheme.newColors.color18,
                    contentDescription = null,
                )
                // Gap between the icon and the distance text.
                HSpacer(4)
                Text(
                    text = state.distance,
                    style = QaTheme.newTypography.caption1Medium,
                    color = QaTheme.newColors.color13
                )
            }
        }
    }
}
