/*
 * Re-applies tab bar visibility for whichever tab the presenter has selected when this is invoked.
 */
package ru.dalvoza.customer.presentation.main

internal class MainFragmentSetupAppUpdaterClosure2(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        with(fragment.presenter()) {
            updateTabBarVisibility(selectedTab)
        }
    }
}
