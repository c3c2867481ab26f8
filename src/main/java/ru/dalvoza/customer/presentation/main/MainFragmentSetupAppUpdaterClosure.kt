/*
 * Handles an in-app update offer. When autoStart is false, the update dialog is shown first and
 * the update runs only after confirmation, once the activity is resumed. Otherwise the update
 * starts immediately through a launcher bound to the fragment.
 */
package ru.dalvoza.customer.presentation.main

import ru.dalvoza.InAppUpdateCallback
import ru.dalvoza.platform.inappupdate.FragmentIntentSenderLauncher

internal class MainFragmentSetupAppUpdaterClosure(private val fragment: MainFragment) : (InAppUpdateCallback, Boolean) -> Unit {
    override fun invoke(actions: InAppUpdateCallback, autoStart: Boolean) {
        if (!autoStart) {
            fragment.showUpdateDialog {
                fragment.runWhenActivityResumed(InAppUpdateRunnable(actions, fragment))
            }
        } else {
            actions.handleUpdate(FragmentIntentSenderLauncher(fragment))
        }
    }
}
