/*
 * Declares the build's identity: its app type, market, publish track, debug flag, flavor, config
 * and per-market services ids. It also has event hooks that default to no-ops. The extension
 * functions below derive feature checks from those fields, and the payment and order events go
 * through the refresh hook.
 */
package appinfo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.core.buildvars.PublishMarketType
import ru.dalvoza.core.buildvars.VersionPublishTrack

/**
 * What the app knows about its own build: which app it is (customer or employee), where it is
 * published, the platform services ids per market, and hooks that report app events.
 */
interface ApplicationInfo {
    val applicationType: ApplicationType
    val publishMarketType: PublishMarketType
    val versionPublishTrack: VersionPublishTrack

    /**
     * Read each time it is called, for example by EnvironmentFactory when an image fails.
     */
    fun isDebug(): Boolean

    fun getFlavor(): String

    fun config(): Config

    fun appStoreServicesId(): String
    fun ruStoreHuaweiServicesId(): String
    fun ruStoreGoogleServicesId(): String
    fun galleryHuaweiServicesId(): String
    fun galleryGoogleServicesId(): String

    /** App events; an implementation that does not track them leaves them empty. */
    fun logError() = Unit
    /**
     * Like the other hooks, this does nothing unless an implementation overrides it.
     * onUserDataRestoreStarted calls it.
     */
    fun clear() = Unit
    /**
     * The payment, order completion and restore finished events all end up here.
     */
    fun refresh() = Unit
    fun onCompanyFallbackUsed() = Unit
    fun onAppVersionRequested() = Unit
    fun onAppVersionCodeRequested() = Unit

    /** Deep-link hosts that the app opens and the action of a push click intent. */
    interface Config {
        fun hosts(): List<String>
        /**
         * Declared as an abstract property, so every Config implementation must supply it.
         */
        val PUSH_CLICK_ACTION: String
    }
}

/**
 * True only on the INTERNAL publish track.
 */
val ApplicationInfo.isInternalBuild: Boolean
    get() = versionPublishTrack == VersionPublishTrack.INTERNAL

/** True while one of the app's activities is started. */
fun ApplicationInfo.isForeground(): Boolean =
    ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

/** Issuing codes of orders are shown in the customer app only. */
fun ApplicationInfo.isIssuingCodeEnabled(): Boolean = applicationType == ApplicationType.CUSTOMER

/** Builds for the app store ship Google services, so they scan with Google ML. */
fun ApplicationInfo.isGoogleMlScannerRequired(): Boolean =
    publishMarketType == PublishMarketType.APPSTORE

/**
 * Both this and onOrderCompleted only forward to refresh, so a default ApplicationInfo ignores
 * them.
 */
fun ApplicationInfo.onPaymentStateChanged() = refresh()

/**
 * A top-level function that takes the info as an argument, and is otherwise the same as the
 * extension above.
 */
fun onOrderCompleted(applicationInfo: ApplicationInfo) = applicationInfo.refresh()
