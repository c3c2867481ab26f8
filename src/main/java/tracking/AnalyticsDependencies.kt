/*
 * Extends the core component with the providers the analytics needs and fills in the analytics
 * Dependencies from them. An implementer supplies only the abstract getters, and every default
 * below is computed anew on each call.
 */
package tracking

import app.di2.AppComponent
import app.time.Clock
import app.time.SystemClock2
import appinfo.ApplicationInfo
import di.Dependencies
import logging.ErrorReporter
import retrofit2.Retrofit
import ru.dalvoza.analytics.domain.ConfigurationProvider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource
import uk.AnalyticsApi

/**
 * What the app hands its own analytics (DalvozaAnalytics.init): the core component's members and
 * these providers; the analytics component's [Dependencies] are read from them.
 */
interface AnalyticsDependencies : Dependencies, AppComponent {
    fun getApiServiceProvider(): ApiServiceSource
    fun getAppInitProvider(): AppInitSource
    fun getAnalyticsConfiguration(): ConfigurationProvider
    fun retrofit(): Retrofit
    fun createAnalyticsTracker(): ErrorReporter.ErrorLogger

    /**
     * The core component's database() serves as the application info and eventBus() as the
     * schedulers, so both must return those types.
     */
    override fun applicationInfo(): ApplicationInfo = database()
    override fun rxSchedulers(): RxSchedulers = eventBus()
    /**
     * A new SystemClock2 is made on every call; nothing here holds one.
     */
    override fun clock(): Clock = SystemClock2()
    override fun configurationProvider(): ConfigurationProvider = getAnalyticsConfiguration()
    /**
     * Retrofit's create builds a new API proxy on each call, so a caller that needs one instance
     * should keep it.
     */
    override fun analyticsApi(): AnalyticsApi = retrofit().create(AnalyticsApi::class.java)
    /**
     * Device registration comes from the API service provider, which is asked again on every call.
     */
    override fun deviceRegistrationDataSource(): DeviceRegistrationDataSource = getApiServiceProvider().getApiService()
}
