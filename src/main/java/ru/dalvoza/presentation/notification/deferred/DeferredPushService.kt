/*
 * JobService entry point that hands the stored push queue to PushQueueSender and reports the
 * outcome back to JobScheduler.
 */
package ru.dalvoza.presentation.notification.deferred

import android.app.job.JobParameters
import android.app.job.JobService
import ru.dalvoza.di.PushComponentHolder

class DeferredPushService : JobService() {

    lateinit var pushQueue: PushQueueSender

    override fun onCreate() {
        pushQueue = PushComponentHolder.getComponent().deferredNotificationProvider.get()
        super.onCreate()
    }

    /**
     * Returns false when the queue is empty, which ends the job at once. True means sending
     * continues off the main thread and a callback calls jobFinished later.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        val sendCallback = object : PushQueueSender.SendCallback {
            override fun onSuccess() {
                // Asks for a reschedule only if pushes remain, such as ones queued while this send
                // ran.
                jobFinished(params, pushQueue.queue.pendingPushes.isNotEmpty())
            }

            override fun onError() {
                jobFinished(params, true)
            }
        }
        return pushQueue.send(sendCallback)
    }

    /**
     * True only if a send was in flight, which asks the system to retry the job later.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        return pushQueue.cancel()
    }
}
