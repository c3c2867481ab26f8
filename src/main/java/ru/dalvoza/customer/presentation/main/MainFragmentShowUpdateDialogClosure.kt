/*
 * Runs the wrapped action only for the dialog result whose ordinal is 0 and ignores all others.
 */
package ru.dalvoza.customer.presentation.main

import ru.dalvoza.customer.presentation.main.update.UpdateDialogResult

internal class MainFragmentShowUpdateDialogClosure(private val updateAction: () -> Unit) : (UpdateDialogResult) -> Unit {
    override fun invoke(result: UpdateDialogResult) {
        // The first result constant confirms the update
        if (result.ordinal == 0) {
            updateAction()
        }
    }
}
