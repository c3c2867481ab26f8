/*
 * Simulates the Play Store's install-referrer service inside Robolectric and checks both outcomes
 * of reading it. playStore registers the store's package, service and bind intent on the context
 * the platform services hold. Binding is answered with a Binder whose local interface is a proxy
 * that returns the given referrer. The first test starts the app to the main screen with the
 * sender listening and polls the own event store for the campaign. The second reads the referrer
 * directly and expects an empty completion when the service fails.
 */
package ru.dalvoza.analytics.install

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException
import app.analytics.events.NoTrackEvent
import com.google.gson.JsonParser
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import platformdi.ApplicationPorts
import ru.dalvoza.analytics.DalvozaAnalytics
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.startToMain
import ru.dalvoza.platform.di.PlatformServicesInjectorImpl
import trackers.AnalyticsTrackerHolder

/**
 * The install referrer as the store hands it (a query string) reaches the app's trackers as that campaign: the first
 * start reads it from the device's Play Store (its install-referrer service, set up for the run), and the campaign is
 * kept in the app's own event store.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InstallReferrerTest {

    private val backend by lazy { AppBackend() }
    /**
     * Held so stop() can tear the activity down. The second test never starts it, so it stays null
     * there and the calls are skipped.
     */
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // The activity goes first, then tracking is switched off (the switch is stored), then the
        // backend stops.
        app?.pause()?.stop()?.destroy()
        AnalyticsTrackerHolder.analyticsTracker.track(NoTrackEvent(false))
        backend.stop()
    }

    /** The device's Play Store with its install-referrer service, which answers [referrer] for this app (none: it fails). */
    private fun playStore(referrer: String?) {
        // The App's platform services (the referrer client among them) are built once for the JVM, with the first App.
        val context = (PlatformServicesInjectorImpl.getCrashReporter() as ApplicationPorts).context.get() as Application
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        // The store's package, with its application info, must be known to the package manager
        // before its service can be added.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = store.packageName
            @Suppress("DEPRECATION")
            versionCode = 90_000_000
            applicationInfo = ApplicationInfo().apply { packageName = store.packageName }
        })
        shadowOf(context.packageManager).addServiceIfNotPresent(store)
        val bind = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"
        // The service is found through the bind action.
        shadowOf(context.packageManager).addIntentFilterForService(store, IntentFilter(bind))
        val descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService"
        val binder = Binder()
        // The interface is loaded by name from the classpath. Methods returning IBinder get the
        // binder. Every other call answers a Bundle whose "install_referrer" is the given
        // referrer, or throws RemoteException when that is null.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Class.forName(descriptor))) { _, method, _ ->
            if (method.returnType == IBinder::class.java) binder
            else Bundle().apply { putString("install_referrer", referrer ?: throw RemoteException()) }
        } as IInterface
        // attachInterface makes the binder return the proxy from queryLocalInterface for this
        // descriptor, so a bound client calls the proxy directly.
        binder.attachInterface(service, descriptor)
        // Binding with the bind action aimed at the store's component returns that binder.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(Intent(bind).setComponent(store), store, binder)
    }

    @Test
    fun `an install referrer with a campaign reaches the trackers as that campaign`() {
        backend.server
        // Tracking as in AppTrackersTest: on, with the own store's sender listening.
        AnalyticsTrackerHolder.analyticsTracker.track(NoTrackEvent(false))
        val sender = DalvozaAnalytics.sender
        idleUntil(300, 50) { sender.eventPublisher.hasObservers() }
        // A referrer query string with source, medium and campaign. "spring" is the marker looked
        // for below.
        playStore("utm_source=ads&utm_medium=cpc&utm_campaign=spring")

        app = backend.startToMain()
        val store = DalvozaAnalytics.component.analyticsDataSource
        // Earlier tests may have stored events too, so only campaign_details events mentioning
        // "spring" are read, with their parameters parsed as JSON.
        fun campaigns() = store.loadEventsBatch(Int.MAX_VALUE).subscribeOn(Schedulers.io()).blockingGet()
            .filter { it.name == "campaign_details" && "spring" in it.parametersJson }
            .map { JsonParser.parseString(it.parametersJson).asJsonObject }
        // Only entries carrying a "source" key are waited for and checked.
        idleUntil(300, 50) { campaigns().any { it.has("source") } }
        val campaign = campaigns().first { it.has("source") }
        // The three utm values come back under their own keys, with "referrer" as the campaign
        // source.
        assertEquals(listOf("ads", "cpc", "spring", "referrer"), listOf("source", "medium", "campaign", "campaign_source").map { campaign.get(it).asString })
    }

    @Test
    fun `a store that fails to read the referrer ends the referrer's read with none`() {
        backend.server
        playStore(null)
        val ports = PlatformServicesInjectorImpl.getCrashReporter() as ApplicationPorts
        // test() subscribes to the referrer source and records what it emits and how it ends.
        val read = ports.installReferrerProvider().installReferrer().blockingGet().getSource().test()
        idleUntil { read.isTerminated }
        // The failed read completes without a value, not with an error.
        read.assertComplete().assertNoValues()
    }
}
