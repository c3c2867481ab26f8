/*
 * Renders one delivery option as a design-system table row. The selected and enabled flags set the
 * icon tint, stacking order, shadow, opacity and radio state, and clicks go straight to the
 * caller's onClick.
 */
package ru.dalvoza.order.payment.new_screen.ui.delivery

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.zIndex
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.design.compose.designsystem.BaseTableRow
import ru.pridano.design.compose.designsystem.RadioIcon

/**
 * Both isActive and enabled drive the row's look: selection sets the icon tint, the z-order, the
 * shadow and the radio state, while enabled sets the opacity.
 */
@Composable
internal fun DeliveryMethodRow(
    isActive: Boolean,
    title: String,
    description: String,
    icon: Painter,
    onClick: () -> Unit,
    enabled: Boolean
) {
    // The tint comes from the current LocalNewColors palette: color17 when the row is selected,
    // color18 otherwise.
    val iconColor = if (isActive) LocalNewColors.current.color17 else LocalNewColors.current.color18
    // A zIndex of 1 draws the selected row above its zIndex-0 siblings, so its shadow can overlap
    // them. A disabled row is dimmed to 40% opacity.
    BaseTableRow(
        modifier = Modifier
            .zIndex(if (isActive) 1f else 0f)
            .alpha(if (enabled) 1f else 0.4f),
        title = title,
        description = description,
        color = LocalNewColors.current.color5,
        enabled = enabled,
        isShadow = isActive,
        leftIcon = {
            Icon(
                painter = icon,
                contentDescription = null,
                tint = iconColor
            )
        },
        leftEmoji = null,
        actionComponent = {
            RadioIcon(isActive = isActive)
        },
        onClick = onClick
    )
}
