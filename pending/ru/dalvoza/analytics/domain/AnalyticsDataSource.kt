package ru.dalvoza.analytics.domain

import io.reactivex.Completable
import io.reactivex.internal.operators.observable.v_2
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import ru.dalvoza.analytics.data.db.DalvozaAnalyticsEvent

interface AnalyticsDataSource {
    fun insertEvents(events: List<DalvozaAnalyticsEvent>): Completable
    /**
     * Return types are rx internal operator classes, so callers are tied to those concrete types.
     */
    fun loadEventsBatch(limit: Int): io.reactivex.internal.operators.single.l_2<*>
    fun countEvents(): io.reactivex.internal.operators.single.l_2<*>
    fun deleteEvents(events: List<DalvozaAnalyticsEvent>): io.reactivex.internal.operators.completable.i_2
    /**
     * allowError is passed through to the implementation; its effect is not defined here.
     */
    fun eraseEvents(events: List<DalvozaAnalyticsEvent>, allowError: Boolean): SingleFlatMapCompletable<*>
    fun observeEvents(): v_2<*>
}
