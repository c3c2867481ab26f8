/*
 * Composable lambda that captures the three confirmation arguments and renders
 * ConfirmDeliveryContent with them; the values are fixed when it is built and are not observed.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import androidx.compose.runtime.Composable

internal class ConfirmDeliveryViewConfirmDeliveryContentClosure2(
    private val onClick: () -> Unit,
    private val isAnyDeliveryConfirmed: Boolean,
    private val isMultipleDeliveries: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ConfirmDeliveryContent(onClick, isAnyDeliveryConfirmed, isMultipleDeliveries)
    }
}
