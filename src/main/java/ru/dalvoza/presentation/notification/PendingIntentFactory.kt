/*
 * Wraps intents into a one-shot, immutable PendingIntent that starts them as activities.
 */
package ru.dalvoza.presentation.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object PendingIntentFactory {
    fun createPendingActivities(
        context: Context,
        vararg intent: Intent,
    ): PendingIntent {
        // The request code is the current time truncated to Int, so separate calls rarely share
        // one.
        return PendingIntent.getActivities(
            /* context = */ context,
            /* requestCode = */ System.currentTimeMillis().toInt(),
            /* intents = */ intent,
            /* flags = */ PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
        )
    }
}
