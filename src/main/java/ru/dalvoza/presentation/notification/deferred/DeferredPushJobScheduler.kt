/*
 * Schedules the single persisted JobScheduler job that runs DeferredPushService to deliver queued
 * pushes. The job starts at least 10 seconds and at most 50 seconds after scheduling, on any
 * network. Every call uses the same job id, so scheduling again replaces any job already pending
 * under that id.
 */
package ru.dalvoza.presentation.notification.deferred

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import appinfo.ApplicationInfo
import appinfo.isForeground
import java.util.concurrent.TimeUnit

object DeferredPushJobScheduler {

    const val PendingPushJobId = 100100

    fun schedule(context: Context, applicationInfo: ApplicationInfo) {
        // Sets the retry step used after jobFinished asks for a reschedule. Linear backoff
        // multiplies it by the failure count: in the background that gives 15, 30 and 45 minutes,
        // and the system enforces its own minimum.
        val backoffTime = if (applicationInfo.isForeground()) {
            TimeUnit.SECONDS.toMillis(5)
        } else {
            TimeUnit.MINUTES.toMillis(15)
        }
        val job = JobInfo.Builder(
            PendingPushJobId,
            ComponentName(context, DeferredPushService::class.java)
        )
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setMinimumLatency(TimeUnit.SECONDS.toMillis(10))
            .setOverrideDeadline(TimeUnit.SECONDS.toMillis(50))
            .setBackoffCriteria(backoffTime, JobInfo.BACKOFF_POLICY_LINEAR)
            .setRequiresDeviceIdle(false)
            .setRequiresCharging(false)
            .setPersisted(true)
            .build()
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        jobScheduler.schedule(job)
    }
}
