/*
 * Back action that dispatches ExitScreen through the fragment's router each time it is invoked.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import app.navigation.ExitScreen

internal class NavigateBackAction(private val fragment: OrderDetailsFragment) : () -> Unit {

    override fun invoke() {
        fragment.findRouter().dispatch(ExitScreen)
    }
}
