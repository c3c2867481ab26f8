/*
 * Asks the fragment's app updater to run checkUpdate, always passing true.
 */
package ru.dalvoza.customer.presentation.main

internal class MainFragmentSetupUpdateBarContentClosure1x1x1x1x1(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        fragment.appUpdater.checkUpdate(true)
    }
}
