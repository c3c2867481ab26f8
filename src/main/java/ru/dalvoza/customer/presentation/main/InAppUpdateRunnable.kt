/*
 * Hands the update callback a launcher bound to MainFragment each time the runnable runs.
 */
package ru.dalvoza.customer.presentation.main

import ru.dalvoza.InAppUpdateCallback
import ru.dalvoza.platform.inappupdate.FragmentIntentSenderLauncher

/**
 * Создаёт FragmentIntentSenderLauncher для фрагмента MainFragment и передаёт его в handleUpdate().
 */
internal class InAppUpdateRunnable(
    private val inAppUpdateLauncher: InAppUpdateCallback,
    private val fragment: MainFragment
) : Runnable {
    override fun run() {
        // A new launcher is built on every run.
        val appUpdater = FragmentIntentSenderLauncher(fragment)

        return inAppUpdateLauncher.handleUpdate(appUpdater)
    }
}
