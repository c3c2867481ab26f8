/*
 * Shows a 24 dp progress drawable that spins continuously. An infinite transition drives a float
 * from 0 to 360 degrees once per second. Linear easing keeps the speed constant, and the restart
 * mode jumps from 360 back to 0, which looks the same because it is a full turn.
 */
package ru.pridano.design.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.pridano.customer.R

@Composable
public fun QaFadeLoader(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "")

    val rotationAngle = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    ).value

    // At exactly 0 degrees the rotate modifier is left out, because 0 and 360 both draw the image
    // unrotated.
    val rotationModifier = if (rotationAngle != 0f) Modifier.rotate(rotationAngle) else Modifier
    Image(
        modifier = rotationModifier.size(24.dp).then(modifier),
        contentDescription = null,
        painter = painterResource(R.drawable.ic_fade_circular_progress)
    )
}
