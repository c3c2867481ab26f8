package ru.dalvoza.analytics.domain

import io.reactivex.internal.operators.completable.CompletableOnErrorComplete
import io.reactivex.internal.operators.completable.b_2
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import app.di3.CallbackAdapter
import ru.dalvoza.address.autocomplete.presentation.IndexedFunctionAdapter

internal class ScheduleDalvozaAnalyticsUploadJobListenClosure(
        private val job: ScheduleDalvozaAnalyticsUploadJob,
        private val configuration: AnalyticsConfiguration
) : Function1<Unit, Any> {

    /**
     * Schedules work only when none is scheduled already; otherwise it completes at once.
     */
    override fun invoke(it: Unit): Any = CompletableOnErrorComplete(SingleFlatMapCompletable(job.dalvozaAnalyticsJobDataSource.hasScheduledWork(), CallbackAdapter(0) { hasScheduledWork: Boolean -> if (!hasScheduledWork) { job.logger.info("We have no scheduled job. Rescheduling job."); job.dalvozaAnalyticsJobDataSource.schedule(configuration) } else b_2.a }), IndexedFunctionAdapter(0) { throwable: Throwable ->
        job.logger.error(throwable)
        // Returning true completes instead of failing, so a failed check or schedule never ends
        // the listening stream.
        true
    })
}
