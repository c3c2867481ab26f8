/*
 * Schedules FlexibleUpdateRunnable for the fragment, to run once its activity is resumed.
 */
package ru.dalvoza.customer.presentation.main

internal class MainFragmentSetupAppUpdaterClosure3(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        fragment.runWhenActivityResumed(FlexibleUpdateRunnable(fragment))
    }
}
