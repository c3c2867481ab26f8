package ru.pridano.design.compose.designsystem

/**
 * Data objects give readable toString output, such as "FilledStyle", unlike the plain objects in the
 * other sealed types.
 */
sealed class BaseButtonStyle {
    data object FilledStyle : BaseButtonStyle()
    data object OutlinedStyle : BaseButtonStyle()
    data object FadedStyle : BaseButtonStyle()
    data object TransparentStyle : BaseButtonStyle()
}
