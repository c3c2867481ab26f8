package di

import androidx.room.Room
import app.module.IdGenerator
import app.random2.DefaultRandomSource
import logging.ErrorReporter
import preconditions.DefaultPreconditionsChecker
import ru.dalvoza.analytics.DalvozaAnalyticsSender
import ru.dalvoza.analytics.data.DalvozaAnalyticsRepository
import ru.dalvoza.analytics.data.db.DalvozaAnalyticsDatabase
import ru.dalvoza.analytics.domain.AnalyticsDataSourceHolder
import ru.dalvoza.analytics.domain.UploadAnalyticsAndEraseLocalEvents
import ru.dalvoza.domain.DateFormats

/**
 * Builds the app's own analytics: the event store in its Room database, the sender that writes
 * tracked events to it and the use case that uploads them.
 */
class AnalyticsComponent private constructor(private val dependencies: Dependencies) {

    private val logger = ErrorReporter.ErrorLogger("Analytics")

    val database: DalvozaAnalyticsDatabase by lazy {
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

    fun uploadAnalyticsAndEraseLocalEvents() = UploadAnalyticsAndEraseLocalEvents(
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

        lateinit var INSTANCE: AnalyticsComponent
            private set

        fun init(dependencies: Dependencies) {
            INSTANCE = AnalyticsComponent(dependencies)
        }
    }
}
