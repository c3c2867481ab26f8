/*
 * Gives shared code its build-wide answers through ApplicationInfo. Subclasses supply the
 * deep-link hosts and the build switches. This class fixes debug to off, derives the flavor, sets
 * the push click action and returns empty platform service ids.
 */
package ru.dalvoza.customer.presentation

import appinfo.ApplicationInfo
import ru.calbenix.customer.DeepLinkHosts

/**
 * The app's build settings (App hands them to CustomerApp as its appConfig): what the build is
 * and where it is published, and the deep-link hosts it opens. The build is a release build, and
 * the platform services ids are empty until the build sets them.
 */
abstract class CustomerBaseView : ApplicationInfo {

    abstract val deepLinkHosts: DeepLinkHosts

    /** The build's switches, answered by the app's build. */
    abstract fun getDebugMenuEnabled()
    abstract fun getEnableCachingNetwork()
    abstract fun getEnableLogs()
    abstract fun getEnableCrashlytics()
    abstract fun getEnableAnalytics()
    abstract fun getEnableConfigMiddleware()
    abstract fun getMetricaApiKey()
    abstract fun getLogsToTelegram()
    abstract fun getCacheDir()
    abstract fun getLogsDir()

    override fun isDebug(): Boolean = false

    /**
     * lowercase() uses the invariant locale, so CUSTOMER gives "customer" whatever the device
     * locale is.
     */
    override fun getFlavor(): String = applicationType.name.lowercase()

    /**
     * A new Config is built on each call, and hosts() asks deepLinkHosts every time it is called,
     * so it returns whatever deepLinkHosts gives at that moment.
     */
    override fun config(): ApplicationInfo.Config = object : ApplicationInfo.Config {
        override fun hosts(): List<String> = deepLinkHosts.getDeepLinkHosts()
        override val PUSH_CLICK_ACTION: String = "ru.pridano.customer.PUSH_CLICK"
    }

    /**
     * Callers get an empty string, never null, for each of these ids.
     */
    override fun appStoreServicesId(): String = ""
    override fun ruStoreHuaweiServicesId(): String = ""
    override fun ruStoreGoogleServicesId(): String = ""
    override fun galleryHuaweiServicesId(): String = ""
    override fun galleryGoogleServicesId(): String = ""
}
