/*
 * Clears the radio adapter's click lock when it runs after a tap.
 */
package ru.dalvoza.presentation.problem

class RadioUnlockRunnable(private val host: CancelReasonRadioAdapter) : Runnable {
    override fun run() {
        host.clickLocked = false
    }
}
