package ru.dalvoza.analytics.domain

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.dalvoza.analytics.data.db.DalvozaAnalyticsEvent

interface AnalyticsDataSource {
    fun insertEvents(events: List<DalvozaAnalyticsEvent>): Completable
    fun loadEventsBatch(limit: Int): Single<List<DalvozaAnalyticsEvent>>
    fun countEvents(): Single<Long>
    fun deleteEvents(events: List<DalvozaAnalyticsEvent>): Completable
    /**
     * validate sends the events for validation first and uploads them only if none is rejected.
     */
    fun upload(events: List<DalvozaAnalyticsEvent>, validate: Boolean): Completable
    fun observeEvents(): Observable<Unit>
}
