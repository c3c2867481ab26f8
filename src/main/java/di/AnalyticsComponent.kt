/*
 * One process-wide holder, created by init and read through INSTANCE, builds the analytics objects
 * lazily from the app's Dependencies. The Room database feeds a single repository shared by the
 * event sender and the upload use case, so both see the same stored events. WorkManager is
 * initialized on first use with a factory that injects this component into each upload worker, and
 * the job repository schedules through that same WorkManager.
 */
package di

import android.content.Context
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.module.IdGenerator
import app.random2.DefaultRandomSource
import logging.ErrorReporter
import preconditions.DefaultPreconditionsChecker
import ru.dalvoza.analytics.DalvozaAnalyticsSender
import ru.dalvoza.analytics.data.DalvozaAnalyticsJobRepository
import ru.dalvoza.analytics.data.DalvozaAnalyticsRepository
import ru.dalvoza.analytics.data.db.DalvozaAnalyticsDatabase
import ru.dalvoza.analytics.data.work.AnalyticsUploadWorker
import ru.dalvoza.analytics.data.work.RxWorkManager
import ru.dalvoza.analytics.domain.AnalyticsDataSourceHolder
import ru.dalvoza.analytics.domain.UploadAnalyticsAndEraseLocalEvents
import ru.dalvoza.domain.DateFormats
import upload.dependency.UploadDependency

/**
 * Builds the app's own analytics: the event store in its Room database, the sender that writes
 * tracked events to it and the use case that uploads them, and the periodic upload work (WorkManager,
 * set up here with the worker factory that hands the upload worker this component: library manifests
 * are not merged, so WorkManager's own initializer does not run).
 */
class AnalyticsComponent private constructor(val dependencies: Dependencies) : UploadDependency {

    /**
     * One logger, tagged Analytics, is shared by the repository, the sender and every upload use
     * case.
     */
    val logger = ErrorReporter.ErrorLogger("Analytics")

    val database: DalvozaAnalyticsDatabase by lazy {
        // Built on first access only; Kotlin's lazy is synchronized by default, so concurrent
        // first reads still open one database. Changing DATABASE_NAME makes Room open a different,
        // empty file.
        Room.databaseBuilder(dependencies.context(), DalvozaAnalyticsDatabase::class.java, DATABASE_NAME).build()
    }

    val analyticsDataSource: DalvozaAnalyticsRepository by lazy {
        DalvozaAnalyticsRepository(
            dependencies.analyticsApi(),
            dependencies.jsonSerializer(),
            database.eventDao(),
            logger,
            DateFormats(),
            dependencies.deviceRegistrationDataSource()
        )
    }

    private val sender: DalvozaAnalyticsSender by lazy {
        DalvozaAnalyticsSender(
            AnalyticsDataSourceHolder(analyticsDataSource),
            dependencies.jsonSerializer(),
            dependencies.clock(),
            IdGenerator(),
            dependencies.rxSchedulers(),
            dependencies.configurationProvider(),
            logger
        )
    }

    fun dalvozaAnalyticsSender(): DalvozaAnalyticsSender = sender

    private val workerFactory = object : WorkerFactory() {
        // Returning null for other class names lets WorkManager fall back to its default
        // reflective creation for those workers.
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
            if (workerClassName != AnalyticsUploadWorker::class.java.name) null
            else AnalyticsUploadWorker(appContext, workerParameters).also { it.uploadDependency = this@AnalyticsComponent }
    }

    val workManager: WorkManager by lazy {
        val context = dependencies.context()
        // initialize throws when called a second time in a process, hence the check; if
        // WorkManager was set up elsewhere first, that configuration is kept.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(workerFactory).build())
        WorkManager.getInstance(context)
    }

    internal val jobDataSource: DalvozaAnalyticsJobRepository by lazy { DalvozaAnalyticsJobRepository(workManager, RxWorkManager(workManager)) }

    /**
     * Each call builds a new use case, but over the shared repository and logger.
     */
    override fun uploadAnalyticsAndEraseLocalEvents() = UploadAnalyticsAndEraseLocalEvents(
        dependencies.applicationInfo(),
        analyticsDataSource,
        logger,
        dependencies.configurationProvider(),
        dependencies.rxSchedulers(),
        DefaultRandomSource(),
        DefaultPreconditionsChecker
    )

    companion object {
        private const val DATABASE_NAME = "dalvoza_analytics.db"

        // Reading INSTANCE before init throws UninitializedPropertyAccessException; calling init
        // again replaces it with a new component and new lazy objects.
        lateinit var INSTANCE: AnalyticsComponent
            private set

        fun init(dependencies: Dependencies) {
            INSTANCE = AnalyticsComponent(dependencies)
        }
    }
}
