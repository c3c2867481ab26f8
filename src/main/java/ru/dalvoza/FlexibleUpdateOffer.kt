/*
 * Starts the in-app update flow when an update is offered. It logs the offer first and swallows a
 * failed attempt to send the launch intent.
 */
package ru.dalvoza

import android.content.IntentSender
import logging.ErrorReporter
import ru.dalvoza.platform.inappupdate.FragmentIntentSenderLauncher
import ru.dalvoza.platform.inappupdate.InAppUpdater

class FlexibleUpdateOffer(private val startUpdateFlowForResult: InAppUpdater.UpdateStarter) : InAppUpdateCallback {
    override fun handleUpdate(actionStarter: FragmentIntentSenderLauncher) {
        // Logged before the launch, so the offer is recorded even when starting fails.
        ErrorReporter.log("OfferUpdate")
        try {
            startUpdateFlowForResult.start(actionStarter)
        } catch (_: IntentSender.SendIntentException) {
            // A failed launch of the update flow is ignored
        }
    }
}
