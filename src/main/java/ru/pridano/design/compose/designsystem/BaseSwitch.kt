/*
 * A Material 3 Switch whose colours come from LocalNewColors.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.dalvoza.presentation.ui.LocalNewColors

/**
 * On/off switch in the theme's colours: the brand colour when on, grey when off; a switch that is
 * not [enabled] ignores taps.
 */
@Composable
fun BaseSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val colors = LocalNewColors.current
    // The thumb is backgroundPrimary in both states, so only the track tells on from off: Primary
    // when checked, iconInactive when not. The unchecked border matches the track, so no separate
    // outline shows.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = colors.backgroundPrimary,
            checkedTrackColor = colors.Primary,
            uncheckedThumbColor = colors.backgroundPrimary,
            uncheckedTrackColor = colors.iconInactive,
            uncheckedBorderColor = colors.iconInactive,
        ),
    )
}
