/*
 * Background service that, every five minutes, fetches the analytics configuration and from it may
 * upload stored events at once and schedules an upload job. Dependencies come from the shared
 * DalvozaAnalytics component in onCreate, which must run before onStartCommand reads the lazy
 * configuration stream. Each start adds a subscription to a disposable set that onDestroy clears;
 * binding is not supported.
 */
package ru.dalvoza.analytics.presentation

import android.app.Service
import android.content.Intent
import android.os.IBinder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.observable.ObservableHide
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.dalvoza.analytics.DalvozaAnalytics
import ru.dalvoza.analytics.domain.AnalyticsConfiguration
import ru.dalvoza.analytics.domain.ConfigurationProvider
import ru.dalvoza.analytics.domain.DalvozaAnalyticsImmediateUploader
import ru.dalvoza.analytics.domain.ScheduleDalvozaAnalyticsUploadJob

class DalvozaAnalyticsService : Service() {

    lateinit var scheduleUploadJob: ScheduleDalvozaAnalyticsUploadJob

    lateinit var immediateUploaderDalvoza: DalvozaAnalyticsImmediateUploader

    lateinit var configurationProvider: ConfigurationProvider

    private val disposables = CompositeDisposable()

    /**
     * The first configuration arrives only after five minutes, since interval waits one period
     * before emitting; each tick asks the provider again.
     */
    private val configuration: Observable<AnalyticsConfiguration> by lazy {
        ObservableHide(
            Observable
                .interval(5, TimeUnit.MINUTES, Schedulers.computation())
                .flatMapSingle { configurationProvider.getConfiguration() }
        )
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // The shared component is built on first access and reused afterwards
        val component = DalvozaAnalytics.component

        scheduleUploadJob = ScheduleDalvozaAnalyticsUploadJob(component.analyticsDataSource, component.jobDataSource, component.logger)
        immediateUploaderDalvoza = DalvozaAnalyticsImmediateUploader(component.analyticsDataSource, component.logger, component.uploadAnalyticsAndEraseLocalEvents(), component.dependencies.configurationProvider(), component.dependencies.rxSchedulers())
        configurationProvider = component.dependencies.configurationProvider()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every subscription added by onStartCommand, which stops the interval with the
        // service.
        disposables.clear()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        disposables.add(
            configuration
                .switchMapCompletable {
                    // switchMapCompletable cancels the previous tick's uploads when a new
                    // configuration arrives; both parts run on the io scheduler, and the immediate
                    // upload only when sendImmediately is true.
                    Completable.merge(
                        listOf(
                            if (it.sendImmediately) immediateUploaderDalvoza.upload().subscribeOn(Schedulers.io()) else Completable.complete(),
                            scheduleUploadJob.produce(it).subscribeOn(Schedulers.io())
                        )
                    )
                }
                .subscribe({}, { it.printStackTrace() })
        )

        // Returns the base Service start mode unchanged.
        return super.onStartCommand(intent, flags, startId)
    }

}
