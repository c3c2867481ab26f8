/*
 * Uploads locally stored analytics events in batches and erases each batch once its upload
 * succeeds, but only when the configuration enables uploads. produce reads the configuration,
 * counts stored events on the io scheduler and, if any exist, runs a bounded series of requests
 * one after another. Each request waits a random delay, re-counts events, checks the
 * preconditions, then loads, uploads and deletes one batch. Because concat operators are used
 * throughout, batches never overlap.
 */
package ru.dalvoza.analytics.domain

import appinfo.ApplicationInfo
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import logging.ErrorReporter
import preconditions.PreconditionsChecker
import app.random2.RandomSource
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.SharedInstanceHolder

class UploadAnalyticsAndEraseLocalEvents(
    private val applicationInfo: ApplicationInfo,
    private val dalvozaAnalyticsDataSource: AnalyticsDataSource,
    val logger: ErrorReporter.ErrorLogger,
    private val configurationProvider: ConfigurationProvider,
    private val schedulers: RxSchedulers,
    private val randomProvider: RandomSource,
    private val analyticsUploadPreconditions: PreconditionsChecker
) : InputSource<SharedInstanceHolder>() {

    override fun produce(input: SharedInstanceHolder): Completable = configurationProvider.getConfiguration()
        .filter { configuration -> configuration.analyticsUploadEnabled }
        .flatMapCompletable { configuration ->
            dalvozaAnalyticsDataSource.countEvents().subscribeOn(schedulers.io())
                .flatMapCompletable { eventsCount ->
                    if (eventsCount > 0L) {
                        // Each emission from delayedRequests triggers one batch. The range is
                        // coerced to at least 1, so a limit of 0 still yields one request.
                        delayedRequests(configuration)
                            .concatMapCompletable {
                                // A failed precondition is reported and then propagated, which
                                // ends the whole chain and skips any remaining requests.
                                analyticsUploadPreconditions.check()
                                    .doOnError { e -> ErrorReporter.report(e) }
                                    .andThen(uploadLastEvents(configuration))
                            }
                    } else {
                        // With zero events, it completes without computing delays.
                        Completable.complete()
                    }
                }
        }

    // Emits the remaining events count after a random delay, once per request while events remain.
    private fun delayedRequests(configuration: AnalyticsConfiguration): Observable<Long> =
        Observable.range(1, configuration.requestLimitPerWork.coerceAtLeast(1))
            .concatMap { i ->
                val minDelay = configuration.minDelayBetweenOneWorkRequests.toMillis().coerceAtLeast(0L)
                // Coercing keeps the bounds ordered. For example, min 1000 ms and max 500 ms gives
                // maxDelay 1000, so the bounds become 1000 and 1001.
                val maxDelay = configuration.maxDelayBetweenOneWorkRequests.toMillis().coerceAtLeast(minDelay)
                val delay = randomProvider.nextLong(minDelay, maxDelay + 1)
                Observable.just(i)
                    .concatMapSingle {
                        // The count is re-read per request. A zero count drops this slot, so no
                        // delay or upload happens, but later slots still run.
                        dalvozaAnalyticsDataSource.countEvents().subscribeOn(schedulers.io())
                    }
                    .filter { eventsCount -> eventsCount > 0L }
                    .doOnNext { logger.log("Delaying next upload request by $delay") }
                    .delay(delay, TimeUnit.MILLISECONDS, schedulers.computation())
            }

    private fun uploadLastEvents(configuration: AnalyticsConfiguration): Completable =
        dalvozaAnalyticsDataSource.loadEventsBatch(configuration.eventLimitPerRequest)
            .subscribeOn(schedulers.io())
            .flatMapCompletable { events ->
                if (events.isNotEmpty()) {
                    logger.log("Sending ${events.size} analytic events to server.")
                    // Events are deleted only after the upload completes, so a failed upload
                    // leaves them stored for a later run.
                    dalvozaAnalyticsDataSource.upload(events, applicationInfo.isDebug()).doOnComplete {
                        logger.log("Sent ${events.size} analytic events to server.")
                    }.andThen(dalvozaAnalyticsDataSource.deleteEvents(events))
                } else {
                    // An empty batch completes without uploading.
                    Completable.complete()
                }
            }
}
