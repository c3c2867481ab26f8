/*
 * Pairs what the direction-link screen shows with its dismissal callback.
 */
package ru.dalvoza.customer.presentation.cart.order.directionlink.presentation

data class DirectionLinkScreenDetails(
    val state: DirectionLinkState = DirectionLinkState.Idle,
    val onDismissRequest: () -> Unit,
)
