package ru.pridano.design.compose.designsystem

/**
 * Data objects give readable toString output, such as "Filled", unlike the plain objects in the
 * other sealed types.
 */
sealed class BaseButtonStyle {
    data object Filled : BaseButtonStyle()
    data object Outlined : BaseButtonStyle()
    data object Faded : BaseButtonStyle()
    data object Transparent : BaseButtonStyle()
}
