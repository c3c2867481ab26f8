/*
 * Schedules the periodic analytics upload through WorkManager under one unique name, and reports
 * whether that work is already scheduled. startUpload defers the enqueue until its Completable is
 * subscribed. hasScheduledJob maps the Rx work-info query through a closure that counts live
 * entries.
 */
package ru.dalvoza.analytics.data

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.single.SingleMap
import java.util.concurrent.TimeUnit
import ru.dalvoza.analytics.data.work.AnalyticsUploadWorker
import ru.dalvoza.analytics.data.work.RxWorkManager
import ru.dalvoza.analytics.domain.AnalyticsConfiguration
import ru.dalvoza.analytics.domain.DalvozaAnalyticsJobDataSource

internal class DalvozaAnalyticsJobRepository(
    internal val workManager: WorkManager,
    private val workManagerRx: RxWorkManager
) : DalvozaAnalyticsJobDataSource {

    /**
     * Emits true only when exactly one returned entry is neither cancelled nor failed.
     */
    override fun hasScheduledJob(): SingleMap<List<WorkInfo>, Boolean> {
        return SingleMap(
            workManagerRx.getWorkInfosForUniqueWork(),
            Function(DalvozaAnalyticsJobRepositoryHasScheduledJobClosure)
        )
    }

    override fun startUpload(configuration: AnalyticsConfiguration): CompletableFromAction {
        // Nothing is enqueued until subscription, and each subscription enqueues again; an
        // exception thrown while building the request reaches the subscriber as an error.
        return CompletableFromAction { enqueueUpload(configuration) }
    }

    // AnalyticsWorkAction's first kind (that class's other kinds are bodies of other classes).
    private fun enqueueUpload(configuration: AnalyticsConfiguration) {
        PeriodicWorkRequestBuilder<AnalyticsUploadWorker>(
            configuration.sendInterval.toMillis(),
            TimeUnit.MILLISECONDS,
            configuration.sendFlexInterval.toMillis(),
            TimeUnit.MILLISECONDS
        ).run {
            setConstraints(
                Constraints.Builder()
                    .apply {
                        // Set before the configuration hook so the hook can change or add to it.
                        setRequiredNetworkType(NetworkType.CONNECTED)
                        configuration.uploadJobConstraintsConfiguration(this)
                    }
                    .build()
            )
            addTag("analytics_upload_work")
            // KEEP leaves existing unfinished work with this name untouched, so repeated calls do
            // not reset the schedule or replace its intervals.
            build()
        }.also { workManager.enqueueUniquePeriodicWork("analytics_upload_work", ExistingPeriodicWorkPolicy.KEEP, it) }
    }
}
