package ru.dalvoza.analytics.data

import io.reactivex.subjects.BehaviorSubject
import ju.ErrorReporter
import ni.Unit
import ru.dalvoza.analytics.domain.AnalyticsDataSource
import ru.dalvoza.analytics.data.db.EventDao
import ru.dalvoza.analytics.data.db.DalvozaAnalyticsEvent
import ru.dalvoza.domain.DateFormats
import uk.AnalyticsApi
import vk.DeviceRegistrationIdentifiersProvider
import vs.JsonSerializer
import yh.Completable
import yh.Single

class DalvozaAnalyticsRepository(
    val api: AnalyticsApi,
    val jsonSerializer: JsonSerializer,
    val eventsDao: EventDao,
    val logger: ErrorReporter.ErrorLogger,
    val dateFormats: DateFormats,
    val deviceRegistrationIdentifiersProvider: DeviceRegistrationIdentifiersProvider
) : AnalyticsDataSource {

    /**
     * Seeded with a value, so each new observer gets one emission at once, before any change.
     */
    val stateSubject: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    /**
     * A failed read yields an empty list, so callers see no events rather than an error.
     */
    override fun loadEventsBatch(batchLimit: Int): Single<List<DalvozaAnalyticsEvent>> =
        eventsDao.loadEvents(batchLimit).onErrorReturn { emptyList() }

    override fun observeEvents() =
        stateSubject.hide()

    override fun deleteEvents(events: List<DalvozaAnalyticsEvent>): Completable =
        eventsDao.insertAll(events)
            .doOnComplete { stateSubject.onNext(Unit) }


    /**
     * Device identifiers are fetched first; the upload runs only once they arrive, and their
     * failure fails the whole upload.
     */
    override fun upload(
        events: List<DalvozaAnalyticsEvent>,
        autoErase: Boolean
    ): Completable =
        deviceRegistrationIdentifiersProvider
            .identifiers()
            .flatMapCompletable(
                FunctionAdapter(0, DalvozaAnalyticsRepositoryUploadClosure(autoErase, events, this))
            )

    /**
     * A failed count reads as zero.
     */
    override fun countEvents(): Single<Int> =
        eventsDao.countEvents().onErrorReturn { 0 }

    override fun insertEvents(events: List<DalvozaAnalyticsEvent>): Completable = eventsDao.deleteAll(events)
}
