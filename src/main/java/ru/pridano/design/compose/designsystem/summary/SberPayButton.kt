/*
 * Draws a 54 dp rounded payment button with a text label and the SberPay logo centred side by
 * side. The enabled flag drives both the background color, a fixed green or the theme's disabled
 * color, and whether the Surface reacts to clicks. With its defaults the button is disabled and
 * its click handler does nothing.
 */
package ru.pridano.design.compose.designsystem.summary

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalColors
import ru.dalvoza.presentation.ui.LocalTypography
import ru.pridano.customer.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SberPayButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit = {}
) {
    // animateColorAsState moves toward the new target color each time enabled changes, so the
    // background fades between the two colors instead of switching at once.
    val color by animateColorAsState(
        if (enabled)
            Color(0xFF21A038)
        else
            LocalColors.current.disabledState.value
    )
    // This clickable Surface overload is marked ExperimentalMaterialApi, which is why the function
    // opts in; while enabled is false it does not call onClick.
    Surface(
        modifier = modifier.height(54.dp),
        shape = RoundedCornerShape(12.dp),
        onClick = onClick,
        enabled = enabled,
        color = color
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.select_payment_method_new_pay),
                style = LocalTypography.current.body2,
                color = LocalColors.current.tertiaryVariantState.value
            )
            Spacer(modifier = Modifier.width(8.dp))
            // contentDescription is null, so accessibility services skip the logo and read only
            // the text label.
            Image(painterResource(R.drawable.ic_sberpay), contentDescription = null)
        }
    }
}
