/*
 * Draws only from the state field of the details it gets. Idle shows the shared loading screen,
 * and this composable reacts to no other value.
 */
package ru.dalvoza.customer.presentation.cart.order.directionlink.ui

import androidx.compose.runtime.Composable
import ru.dalvoza.customer.presentation.cart.order.directionlink.presentation.DirectionLinkScreenDetails
import ru.dalvoza.customer.presentation.cart.order.directionlink.presentation.DirectionLinkState
import ru.pridano.design.compose.QaLoadingScreenState

/**
 * The direct link's screen: a loader while the linked product's one-item cart is made; the store's
 * label then moves on to the payment method or back (DirectionLinkFragment).
 */
@Composable
internal fun DirectionLinkScreen(state: DirectionLinkScreenDetails) {
    when (state.state) {
        DirectionLinkState.Idle -> QaLoadingScreenState()
    }
}
