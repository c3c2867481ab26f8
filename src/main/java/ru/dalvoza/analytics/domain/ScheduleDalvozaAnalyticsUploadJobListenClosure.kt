/*
 * Checks whether an upload job is already scheduled. If none is, it logs a message and starts one
 * with the given configuration.
 */
package ru.dalvoza.analytics.domain

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal class ScheduleDalvozaAnalyticsUploadJobListenClosure(
        private val job: ScheduleDalvozaAnalyticsUploadJob,
        private val configuration: AnalyticsConfiguration
) : Function<Unit, CompletableSource> {

    override fun apply(it: Unit): CompletableSource = job.dalvozaAnalyticsJobDataSource.hasScheduledJob().flatMapCompletable { hasScheduledWork: Boolean -> if (!hasScheduledWork) { job.logger.info("We have no scheduled job. Rescheduling job."); job.dalvozaAnalyticsJobDataSource.startUpload(configuration) } else Completable.complete() }.onErrorComplete { throwable: Throwable ->
        job.logger.error(throwable)
        // Returning true makes onErrorComplete log and swallow failures from the check or the
        // start, so the outer stream completes instead.
        true
    }
}
