package ru.dalvoza.pickup_point.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography

// Label of the toggle button; its color is animated between the checked and unchecked colors
internal fun PickupPointScreenToggleButtonClosure(checked: Boolean, text: String): @Composable () -> Unit = {
    val textColor by animateColorAsState(
        targetValue = if (checked) LocalNewColors.current.color5 else LocalNewColors.current.color8,
        label = "Toggle button text color"
    )
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
        color = textColor,
        style = LocalNewTypography.current.body2Medium
    )
}
