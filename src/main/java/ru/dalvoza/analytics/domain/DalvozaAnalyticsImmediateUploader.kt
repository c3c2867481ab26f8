/*
 * Starts an analytics upload outside the periodic schedule. The configuration is fetched first,
 * and its value goes to a process closure that builds the Completable doing the work.
 */
package ru.dalvoza.analytics.domain

import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import logging.ErrorReporter.ErrorLogger
import ru.dalvoza.core.rx.RxSchedulers

class DalvozaAnalyticsImmediateUploader(
    val dataSource: AnalyticsDataSource,
    val logger: ErrorLogger,
    val uploadAnalyticsAndEraseLocalEvents: UploadAnalyticsAndEraseLocalEvents,
    val configurationProvider: ConfigurationProvider,
    val schedulers: RxSchedulers
) {

    /**
     * Nothing runs until the result is subscribed, and an error from the configuration Single
     * fails it.
     */
    fun upload(): SingleFlatMapCompletable<AnalyticsConfiguration> =
        SingleFlatMapCompletable(
            configurationProvider.getConfiguration(),
            DalvozaAnalyticsImmediateUploaderProcessClosure(this)
        )
}
