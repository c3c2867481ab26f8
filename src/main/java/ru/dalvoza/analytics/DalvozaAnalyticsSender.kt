/*
 * Collects analytics events published to a subject and writes them to the local database in
 * time-based batches. For each configuration the provider emits, and only when gathering is
 * enabled, it subscribes a buffer on the computation scheduler. That buffer groups events per
 * databaseWriteBufferTimeout window and inserts each non-empty batch.
 */
package ru.dalvoza.analytics

import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import logging.ErrorReporter
import ru.dalvoza.analytics.data.db.DalvozaAnalyticsEvent
import ru.dalvoza.analytics.domain.AnalyticsConfiguration
import ru.dalvoza.analytics.domain.AnalyticsDataSourceHolder
import ru.dalvoza.analytics.domain.ConfigurationProvider
import ru.dalvoza.core.rx.RxSchedulers
import serialization.JsonSerializer
import app.time.Clock
import app.module.IdGenerator

class DalvozaAnalyticsSender(
    private val saveLocalAnalyticsEvents: AnalyticsDataSourceHolder,
    val jsonSerializer: JsonSerializer,
    val timeProvider: Clock,
    val uuidProvider: IdGenerator,
    private val schedulers: RxSchedulers,
    configurationProvider: ConfigurationProvider,
    private val logger: ErrorReporter.ErrorLogger
) {
    val eventPublisher: PublishSubject<DalvozaAnalyticsEvent> by lazy {
        PublishSubject.create()
    }

    init {
        configurationProvider.getConfiguration()
            .flatMapCompletable { configuration ->
                if (configuration.analyticsGatheringEnabled) {
                    configureWriteStream(configuration)
                } else {
                    // With gathering disabled nothing subscribes to the subject, so published
                    // events are dropped.
                    Completable.complete()
                }
            }
            .subscribe()
    }

    /**
     * Insert failures are logged and swallowed per batch, so one failed write does not end the
     * stream and later batches are still saved.
     */
    private fun configureWriteStream(configuration: AnalyticsConfiguration): Completable =
        eventPublisher
            .buffer(
                configuration.databaseWriteBufferTimeout.toMillis(),
                TimeUnit.MILLISECONDS,
                schedulers.computation()
            )
            .filter { it.isNotEmpty() }
            .flatMapCompletable { events ->
                saveLocalAnalyticsEvents.dataSource.insertEvents(events)
                    .doOnError { logger.e(it, "Unexpected error during analytics events insertion in db") }
                    .onErrorComplete()
            }
}
