/*
 * Holds the context, queue sender and application info that scheduling reads on each activity
 * resume.
 */
package ru.dalvoza.presentation.notification.deferred

import android.content.Context
import appinfo.ApplicationInfo

class DeferredPushScheduleContext(
    val context: Context,
    val pushQueueSender: PushQueueSender,
    val applicationInfo: ApplicationInfo
)
