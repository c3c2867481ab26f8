/*
 * Zero-argument callback that asks the fragment to open its promotions.
 */
package ru.dalvoza.customer.presentation.main

internal class MainFragmentInitNavigationHandlerClosure2(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        fragment.openPromotions()
    }
}
