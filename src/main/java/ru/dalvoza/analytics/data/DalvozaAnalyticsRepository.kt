/*
 * Keeps analytics events in a local EventDao store and uploads them once the device registration
 * identifiers are available. Each successful insert pushes Unit into stateSubject, which
 * observeEvents exposes as a change signal. Loading and counting replace DAO errors with an empty
 * list or zero.
 */
package ru.dalvoza.analytics.data

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import logging.ErrorReporter
import ru.dalvoza.analytics.domain.AnalyticsDataSource
import ru.dalvoza.analytics.data.db.EventDao
import ru.dalvoza.analytics.data.db.DalvozaAnalyticsEvent
import ru.dalvoza.domain.DateFormats
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource
import serialization.JsonSerializer
import uk.AnalyticsApi

class DalvozaAnalyticsRepository(
    val api: AnalyticsApi,
    val jsonSerializer: JsonSerializer,
    val eventsDao: EventDao,
    val logger: ErrorReporter.ErrorLogger,
    val dateFormats: DateFormats,
    val deviceRegistrationIdentifiersProvider: DeviceRegistrationDataSource
) : AnalyticsDataSource {

    /**
     * Seeded with Unit, so every new observeEvents subscriber receives one emission at once, then
     * one more per completed insert.
     */
    val stateSubject: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    override fun loadEventsBatch(batchLimit: Int): Single<List<DalvozaAnalyticsEvent>> =
        eventsDao.loadEvents(batchLimit).onErrorReturn { emptyList() }

    override fun observeEvents(): Observable<Unit> =
        stateSubject.hide()

    /**
     * The signal is emitted only after the insert completes, so a failed insert notifies no one.
     */
    override fun insertEvents(events: List<DalvozaAnalyticsEvent>): Completable =
        eventsDao.insertAll(events)
            .doOnComplete { stateSubject.onNext(Unit) }


    /**
     * The registration identifiers go to the closure through FunctionAdapter, along with
     * autoErase, events and this repository.
     */
    override fun upload(
        events: List<DalvozaAnalyticsEvent>,
        autoErase: Boolean
    ): Completable =
        deviceRegistrationIdentifiersProvider
            .getDeviceRegistrationIdentifiers()
            .flatMapCompletable(
                FunctionAdapter(0, DalvozaAnalyticsRepositoryUploadClosure(autoErase, events, this))
            )

    override fun countEvents(): Single<Long> =
        eventsDao.countEvents().onErrorReturn { 0L }

    override fun deleteEvents(events: List<DalvozaAnalyticsEvent>): Completable = eventsDao.deleteAll(events)
}
