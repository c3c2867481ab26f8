/*
 * Hooks into the activity lifecycle so that each time an activity resumes, queued pushes get a
 * delivery job if none is pending. Dependencies are resolved once from PushComponentHolder when
 * register runs, so the component must be ready by then. Every resume reuses the same context
 * object.
 */
package ru.dalvoza.presentation.notification.deferred

import android.app.job.JobScheduler
import android.content.Context
import ru.dalvoza.core.application.SimpleActivityLifecycleCallbacks as ActivityCallbackDispatcher
import ru.dalvoza.customer.presentation.CustomerApp
import ru.dalvoza.di.PushComponentHolder

object DeferredPushScheduleRegistrar {

    fun register(application: CustomerApp) {
        val component = PushComponentHolder.getComponent()
        val appComponent = component.appComponent
        val context = appComponent.context()
        val pushQueueSender = component.deferredNotificationProvider.get()
        val applicationInfo = appComponent.database()
        val ctx = DeferredPushScheduleContext(context, pushQueueSender, applicationInfo)
        application.registerActivityLifecycleCallbacks(
            ActivityCallbackDispatcher(
                onActivityResumed = {
                    schedule(ctx)
                }
            )
        )
    }

    private fun schedule(ctx: DeferredPushScheduleContext) {
        // pendingPushes re-reads and parses the stored queue on every access, so this check costs
        // one preferences read per resume.
        if (ctx.pushQueueSender.queue.pendingPushes.isNotEmpty()) {
            val jobScheduler = ctx.context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // Checking first keeps a pending job from being replaced, which would restart its 10
            // second delay on every resume.
            val alreadyScheduled = jobScheduler.allPendingJobs.any { it.id == DeferredPushJobScheduler.PendingPushJobId }
            if (!alreadyScheduled) DeferredPushJobScheduler.schedule(ctx.context, ctx.applicationInfo)
        }
    }
}
