package ru.dalvoza.analytics.domain

import io.reactivex.internal.operators.completable.CompletableOnErrorComplete
import java.util.concurrent.TimeUnit
import ru.dalvoza.analytics.PredicateAdapter
import ru.dalvoza.domain.SharedInstanceHolder
import yh.p_2

internal class DalvozaAnalyticsImmediateUploaderProcessClosure(
        private val uploader: DalvozaAnalyticsImmediateUploader
) : Function1<AnalyticsConfiguration, Any> {

    /**
     * Waits sendImmediatelyBufferTimeout, then uploads and erases local events; an upload error is
     * logged and swallowed, so the chain still completes.
     */
    override fun invoke(configuration: AnalyticsConfiguration): Any =
            p_2.m(configuration.sendImmediatelyBufferTimeout.toMillis(), TimeUnit.MILLISECONDS, ki.a_2.b).i(AdaptingSingleArgumentFunction(0) { _: Long -> CompletableOnErrorComplete(uploader.uploadAnalyticsAndEraseLocalEvents.execute(SharedInstanceHolder.DEFAULT), PredicateAdapter { error: Throwable -> uploader.logger.error("Could not send analytics events to server: " + error.message); true }) })
}
