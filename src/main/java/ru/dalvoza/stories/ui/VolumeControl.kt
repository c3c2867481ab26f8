/*
 * Draws the sound toggle icon, with its tint showing whether the sound is on.
 */
package ru.dalvoza.stories.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.stories.presentation.VolumeState
import ru.pridano.customer.R

/** The video story's sound button: a white speaker with the sound on, a faded one with it off. */
@Composable
fun VolumeControl(
    soundState: VolumeState,
    onVolumeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // No content description, so accessibility services treat it as decorative. clickable comes
    // before padding, so the 16 dp padding is part of the tap area. The off state is the same
    // white at 0.4 alpha.
    Icon(
        painter = painterResource(R.drawable.ic_stories_volume),
        contentDescription = null,
        tint = if (soundState is VolumeState.VolumeOn) Color.White else Color.White.copy(alpha = 0.4f),
        modifier = modifier
            .clickable(onClick = onVolumeClick)
            .padding(16.dp),
    )
}
