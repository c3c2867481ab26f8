/*
 * A callback that receives the screen's intent-sender launcher to start an update flow.
 */
package ru.dalvoza

import ru.dalvoza.platform.inappupdate.FragmentIntentSenderLauncher

/**
 * An update offer that a screen starts: handleUpdate launches the update flow through the
 * screen's launcher.
 */
interface InAppUpdateCallback {
    fun handleUpdate(actionStarter: FragmentIntentSenderLauncher)
}
