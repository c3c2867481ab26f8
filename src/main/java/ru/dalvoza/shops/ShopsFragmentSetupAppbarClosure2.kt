/*
 * A callback that dispatches ExitScreen through the router found from the shops fragment.
 */
package ru.dalvoza.shops

import app.navigation.ExitScreen

internal class ShopsFragmentSetupAppbarClosure2(private val fragment: ShopsFragment) : () -> Unit {

    override fun invoke() {
        fragment
            .findRouter()
            .dispatch(ExitScreen)
    }
}
