/*
 * Clears the checkbox adapter's click lock when it runs after a tap.
 */
package ru.dalvoza.presentation.problem

class CheckboxUnlockRunnable(private val host: CancelReasonCheckboxAdapter) : Runnable {
    override fun run() {
        host.clickLocked = false
    }
}
