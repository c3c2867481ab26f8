/*
 * Draws the state's optional badge and then its working-time line, using theme values read from
 * composition locals.
 */
package ru.dalvoza.design.place.about

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.design.compose.designsystem.BaseBadge
import ru.pridano.design.compose.designsystem.BaseSlotType

internal class AboutPlaceScreenReadyStateClosure1x1x1(
    private val state: AboutPlaceState.Ready,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A null badge skips the badge entirely; the working-time text below is still drawn.
        state.badge?.also { badge ->
            BaseBadge(
                style = BaseSlotType.FirstSlotType,
                colors = badge.colors,
                text = badge.text
            )
        }

        // Shares caption1Medium and color13 with the distance line, but reads them through
        // LocalNewTypography and LocalNewColors rather than QaTheme.
        Text(
            modifier = Modifier.padding(vertical = 2.dp),
            text = state.workingTime,
            style = LocalNewTypography.current.caption1Medium,
            color = LocalNewColors.current.color13
        )
    }
}
