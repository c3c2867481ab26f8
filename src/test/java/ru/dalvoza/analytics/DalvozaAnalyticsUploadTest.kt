/*
 * Runs the own analytics end to end against a local backend replacement. init gets a Dependencies
 * object with a short write buffer and no work delays, an API client pointed at the local server,
 * and a device registration that answers fixed identifiers. The computation scheduler is swapped
 * for a TestScheduler that a separate thread advances, so timed writes and reads run only when the
 * test moves time. The event must first appear in the store. Once the started service runs, it
 * must appear on the server and leave the store, with the periodic upload work still pending.
 */
package ru.dalvoza.analytics

import android.content.Context
import android.os.Bundle
import app.time.Clock
import appinfo.ApplicationInfo
import backend.AnalyticsPlatformEndpoints
import backend.BackendServer
import com.google.gson.JsonObject
import di.AnalyticsComponent
import di.Dependencies
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.dalvoza.analytics.domain.AnalyticsConfiguration
import ru.dalvoza.analytics.domain.ConfigurationProvider
import ru.dalvoza.analytics.presentation.DalvozaAnalyticsService
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.core.buildvars.PublishMarketType
import ru.dalvoza.core.buildvars.VersionPublishTrack
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource
import ru.dalvoza.domain.registration.DeviceRegistrationIdentifiers
import ru.dalvoza.platform.PlatformServicesType
import serialization.JsonSerializer
import uk.AnalyticsApi

/** The app's own analytics as the app starts them: tracked events are stored, uploaded to the backend replacement by the analytics service and erased, and the periodic upload work is scheduled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DalvozaAnalyticsUploadTest {

    /**
     * The server starts when the test instance is created, so url is ready when the API client is
     * built. stopServer shuts it down after each test.
     */
    private val server = BackendServer.create()
    private val url = server.start()

    private val dependencies = object : Dependencies {
        override fun context(): Context = RuntimeEnvironment.getApplication()
        override fun applicationInfo(): ApplicationInfo = object : ApplicationInfo {
            override val applicationType = ApplicationType.CUSTOMER
            override val publishMarketType = PublishMarketType.APPSTORE
            override val versionPublishTrack = VersionPublishTrack.PRODUCTION
            override fun isDebug() = false
            override fun getFlavor() = "customer"
            // Throws, so any read of config during the test fails it.
            override fun config() = throw UnsupportedOperationException()
            override fun appStoreServicesId() = ""
            override fun ruStoreHuaweiServicesId() = ""
            override fun ruStoreGoogleServicesId() = ""
            override fun galleryHuaweiServicesId() = ""
            override fun galleryGoogleServicesId() = ""
        }
        override fun jsonSerializer() = JsonSerializer()
        override fun clock() = object : Clock {
            override fun now(): ZonedDateTime = ZonedDateTime.now()
        }
        override fun rxSchedulers() = RxSchedulers()
        override fun configurationProvider() = object : ConfigurationProvider {
            override fun getConfiguration() = Single.just(
                AnalyticsConfiguration(
                    databaseWriteBufferTimeout = Duration.ofMillis(50),
                    minDelayBetweenOneWorkRequests = Duration.ZERO,
                    maxDelayBetweenOneWorkRequests = Duration.ZERO
                )
            )
        }
        override fun analyticsApi(): AnalyticsApi = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(AnalyticsApi::class.java)
        // A dynamic proxy over the data source that answers only getDeviceRegistrationIdentifiers.
        // Its first identifier, "af-1", is what the upload must carry as appsflyer_id. Any other
        // method throws with its own name.
        override fun deviceRegistrationDataSource() = Proxy.newProxyInstance(
            javaClass.classLoader,
            arrayOf(DeviceRegistrationDataSource::class.java)
        ) { _, method, _ ->
            if (method.name != "getDeviceRegistrationIdentifiers") throw UnsupportedOperationException(method.name)
            Single.just(DeviceRegistrationIdentifiers("af-1", PlatformServicesType.GOOGLE, null, null, "instance-1", null, false))
        } as DeviceRegistrationDataSource
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * Blocks on an io thread until the store's event count is known.
     */
    private fun storedCount() =
        AnalyticsComponent.INSTANCE.analyticsDataSource.countEvents().subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun trackedEventIsStoredUploadedByTheAnalyticsServiceAndErased() {
        val clock = TestScheduler()
        // Every use of the computation scheduler now gets this TestScheduler, so timed operators
        // fire only when advance moves its clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Time moves on a thread of its own: what it runs (the store's writes among it) may not run on the main thread.
        val ticker = Executors.newSingleThreadExecutor()
        // advanceTimeBy runs the due tasks on the calling thread, which here is the ticker thread.
        // get() waits for it to finish and rethrows any failure from those tasks.
        fun advance(seconds: Long) = ticker.submit { clock.advanceTimeBy(seconds, TimeUnit.SECONDS) }.get()
        try {
            DalvozaAnalytics.init(dependencies)
            // Tracked as "screen_view" with item_id "7". The upload checks below expect it to
            // arrive named "qa_screen_view" with the same item_id.
            AnalyticsEventLogger().trackEvent(Bundle().apply { putString("item_id", "7") }, "screen_view")
            val deadline = System.currentTimeMillis() + 5_000
            // The sender writes its buffered events to the store at most every 500 ms.
            while (storedCount() == 0L && System.currentTimeMillis() < deadline) {
                advance(1)
                Thread.sleep(20)
            }
            assertEquals(1L, storedCount())

            // The intent of the service started during init. Building the service from it and
            // calling startCommand runs it as the system would.
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
            val service = Robolectric.buildService(DalvozaAnalyticsService::class.java, started).create().startCommand(0, 1).get()
            // The service reads the configuration every five minutes; the upload waits its buffer time.
            val events = server.store.table<JsonObject>(AnalyticsPlatformEndpoints.EVENTS)
            val uploadDeadline = System.currentTimeMillis() + 10_000
            // Loops until the server holds an event and the store is empty, moving 30 virtual
            // seconds per round, for at most ten real seconds.
            while ((events.isEmpty() || storedCount() != 0L) && System.currentTimeMillis() < uploadDeadline) {
                advance(30)
                Thread.sleep(20)
            }
            // Stops the service before the assertions, so it is ended even if one of them fails.
            service.onDestroy()

            // first() throws if nothing reached the server.
            val uploaded = events.values.first()
            assertEquals("qa_screen_view", uploaded.get("name").asString)
            assertEquals("7", uploaded.getAsJsonObject("params").get("item_id").asString)
            assertEquals("af-1", uploaded.get("appsflyer_id").asString)
            assertEquals(0L, storedCount())
            // single() requires exactly one work item under the tag. Not finished means it is
            // still enqueued or running.
            val work = DalvozaAnalytics.component.workManager.getWorkInfosByTag("analytics_upload_work").get()
            assertFalse(work.single().state.isFinished)
        } finally {
            // Shuts down the ticker and restores RxJava's default schedulers, so later tests do
            // not run on this TestScheduler.
            ticker.shutdown()
            RxJavaPlugins.reset()
        }
    }
}
