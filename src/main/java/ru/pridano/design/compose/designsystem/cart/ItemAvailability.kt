/*
 * Says whether a cart item can be chosen; only the enabled case carries a size.
 */
package ru.pridano.design.compose.designsystem.cart

sealed class ItemAvailability {
    data class Enabled(
        val size: String
    ) : ItemAvailability()

    data object Disabled : ItemAvailability()
}
