package ru.calbenix.customer

import app.buildvars.BuildVariants
import com.google.firebase.FirebaseApp
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.core.buildvars.PublishMarketType
import ru.dalvoza.core.buildvars.VersionPublishTrack
import ru.dalvoza.customer.presentation.CustomerApp
import ru.dalvoza.customer.presentation.CustomerBaseView
import ru.dalvoza.platform.di.PlatformServicesInjectorImpl

class App : CustomerApp() {

    /**
     * Anonymous config object handed to the base app as appConfig.
     */
    private val settings = object : CustomerBaseView() {
        override val versionPublishTrack: VersionPublishTrack = BuildVariants.publishTrack
        override val publishMarketType: PublishMarketType = BuildVariants.publishMarketType
        // Passes the outer App rather than this config object, since DeepLinkHosts reads string
        // resources through it.
        override val deepLinkHosts: DeepLinkHosts = DeepLinkHosts(app = this@App)
        
        override fun getDebugMenuEnabled() {}
        override fun getEnableCachingNetwork() {}
        override fun getEnableLogs() {}
        override fun getEnableCrashlytics() {}
        override fun getEnableAnalytics() {}
        override fun getEnableConfigMiddleware() {}
        override val applicationType = ApplicationType.CUSTOMER
        override fun getMetricaApiKey() {}
        override fun getLogsToTelegram() {}
        override fun getCacheDir() {}
        override fun getLogsDir() {}
    }

    override val appConfig = settings
    /**
     * Platform services come from the shared injector object, not a new instance.
     */
    override val platformServicesInjector = PlatformServicesInjectorImpl

    /**
     * The default FirebaseApp (analytics, push) is set up before the app's
     * components read it, as Firebase's start-up provider would (library manifests are not merged
     * here, so it does not run): from the options in the resources (strings_core.xml, a local
     * project).
     */
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
