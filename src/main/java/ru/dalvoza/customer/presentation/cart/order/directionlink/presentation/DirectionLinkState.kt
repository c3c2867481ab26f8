/*
 * States the direction-link screen can show; only Idle is defined.
 */
package ru.dalvoza.customer.presentation.cart.order.directionlink.presentation

sealed interface DirectionLinkState {

    object Idle : DirectionLinkState
}
