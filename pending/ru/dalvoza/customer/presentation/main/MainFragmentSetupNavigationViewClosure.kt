/*
 * Passes the tab chosen in the navigation view to the presenter's selectTabFromRoute.
 */
package ru.dalvoza.customer.presentation.main

internal class MainFragmentSetupNavigationViewClosure(private val fragment: MainFragment) : (CustomerTab) -> Unit {
    override fun invoke(tab: CustomerTab) {
        fragment.presenter().selectTabFromRoute(tab)
    }
}
