/*
 * Lists everything AnalyticsComponent reads from the app; an implementation is passed to
 * AnalyticsComponent.init.
 */
package di

import android.content.Context
import app.time.Clock
import appinfo.ApplicationInfo
import ru.dalvoza.analytics.domain.ConfigurationProvider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource
import serialization.JsonSerializer
import uk.AnalyticsApi

/**
 * What the app's own analytics (its event store and upload) needs from the app.
 */
interface Dependencies {
    /**
     * Used for the Room database and for WorkManager's initialization and lookup.
     */
    fun context(): Context
    fun applicationInfo(): ApplicationInfo
    fun jsonSerializer(): JsonSerializer
    fun clock(): Clock
    fun rxSchedulers(): RxSchedulers
    fun configurationProvider(): ConfigurationProvider
    /**
     * Together with jsonSerializer and deviceRegistrationDataSource, builds the analytics
     * repository.
     */
    fun analyticsApi(): AnalyticsApi
    fun deviceRegistrationDataSource(): DeviceRegistrationDataSource
}
