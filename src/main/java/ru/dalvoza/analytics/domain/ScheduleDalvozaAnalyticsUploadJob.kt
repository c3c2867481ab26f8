/*
 * Turns a configuration into a long-running Completable. It starts the upload job, then handles
 * each signal from observeEvents through a listen closure that gets this instance and the same
 * configuration.
 */
package ru.dalvoza.analytics.domain

import io.reactivex.internal.operators.completable.CompletableAndThenCompletable
import logging.ErrorReporter.ErrorLogger
import ru.dalvoza.domain.InputSource

class ScheduleDalvozaAnalyticsUploadJob(
    val eventsDao: AnalyticsDataSource,
    val dalvozaAnalyticsJobDataSource: DalvozaAnalyticsJobDataSource,
    val logger: ErrorLogger
): InputSource<AnalyticsConfiguration>() {
    override fun produce(params: AnalyticsConfiguration): CompletableAndThenCompletable {
        // Schedule the upload job first, then keep watching the stored events
        return CompletableAndThenCompletable(
            dalvozaAnalyticsJobDataSource.startUpload(params),
            eventsDao
                .observeEvents()
                .concatMapCompletable(ScheduleDalvozaAnalyticsUploadJobListenClosure(this, params))
        )
    }
}
