/*
 * Start and stop hooks. PresenterDialogFragment calls stop when its dialog is dismissed.
 */
package ru.dalvoza.presentation.base

interface Presenter {
    fun start()

    fun stop()
}
