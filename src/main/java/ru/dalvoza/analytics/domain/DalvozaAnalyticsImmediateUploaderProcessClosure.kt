/*
 * Turns a configuration into a Completable that waits the configured buffer timeout, then uploads
 * stored events and erases them locally.
 */
package ru.dalvoza.analytics.domain

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete
import java.util.concurrent.TimeUnit
import ru.dalvoza.analytics.PredicateAdapter
import ru.dalvoza.domain.SharedInstanceHolder

internal class DalvozaAnalyticsImmediateUploaderProcessClosure(
        private val uploader: DalvozaAnalyticsImmediateUploader
) : Function<AnalyticsConfiguration, Completable> {

    /**
     * The timer fires once on the computation scheduler. An upload failure is logged, and the
     * predicate returns true, so the failure becomes normal completion.
     */
    override fun apply(configuration: AnalyticsConfiguration): Completable =
            Observable.timer(configuration.sendImmediatelyBufferTimeout.toMillis(), TimeUnit.MILLISECONDS, uploader.schedulers.computation()).flatMapCompletable { CompletableOnErrorComplete(uploader.uploadAnalyticsAndEraseLocalEvents.produce(SharedInstanceHolder), PredicateAdapter { error -> uploader.logger.error("Could not send analytics events to server: " + (error as Throwable).message); true }) }
}
