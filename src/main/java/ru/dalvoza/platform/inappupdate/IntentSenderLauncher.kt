/*
 * Update callback that starts the update flow from an IntentSender; a SendIntentException
 * propagates to the caller.
 */
package ru.dalvoza.platform.inappupdate

import android.content.IntentSender

interface IntentSenderLauncher : InAppUpdater.UpdateCallback {

    @Throws(IntentSender.SendIntentException::class)
    fun launchIntentSender(intentSender: IntentSender)

}
