package ru.dalvoza.pickup_point.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Calls ToggleButton again with the arguments of its last call
internal fun PickupPointScreenToggleButtonClosure2(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
    checked: Boolean
): @Composable () -> Unit = {
    ToggleButton(
        modifier = modifier,
        text = text,
        checked = checked,
        onClick = onClick
    )
}
