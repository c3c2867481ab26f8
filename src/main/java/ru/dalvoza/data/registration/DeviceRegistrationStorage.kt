/*
 * Keeps the device registration values in a key-value store and exposes each one as a delegated
 * var. The client id and the two boolean flags delegate straight to preferences created from
 * storage. The Appsflyer, push, install, analytics and advertising ids go through
 * createStoredPreference, which wraps each factory-built PrefDelegate in a StorageDelegate
 * together with a log key and the logger. stateSubject carries Unit signals: one on creation and
 * one after each clearRegistration call. All preferences are built during construction, in
 * declaration order.
 */
package ru.dalvoza.data.registration

import io.reactivex.subjects.BehaviorSubject
import app.logging.Logger.LoggerFactory
import ru.dalvoza.data.storage.KeyValueStorage
import ru.dalvoza.data.storage.KeyValueStorageImpl
import ru.dalvoza.data.storage.PrefDelegate

class DeviceRegistrationStorage(
    storage: KeyValueStorageImpl,
    private val loggerFactory: LoggerFactory
) {

    /**
     * Exposes the constructor argument under the narrower KeyValueStorage type; in the
     * initializers below, the name storage still resolves to the constructor parameter, which
     * shadows this property.
     */
    private val storage: KeyValueStorage = storage

    /** The store that the registration values are kept in. */
    val preferences: KeyValueStorage get() = storage

    /**
     * Declared above every createStoredPreference call because properties initialize in
     * declaration order; if it were moved below them, logger would still be null when it is passed
     * to StorageDelegate.
     */
    private val logger = loggerFactory.create("DeviceRegistrationStorage")

    /**
     * The BehaviorSubject starts out holding Unit, so each subscriber gets one emission at once
     * and then one more per clearRegistration call.
     */
    internal val stateSubject = BehaviorSubject.createDefault<Unit>(Unit)

    private val dalvozaClientIdPreference =
        storage.getStringPref("ru.dalvoza.BIND_PUSH_ID")

    var dalvozaClientId by dalvozaClientIdPreference

    private val appsflyerIdPreference =
        createStoredPreference(
            logDiffKey = "Appsflyer ID",
            factory = DeviceRegistrationStorageAppsflyerIdClosure2(this)
        )

    var appsflyerId by appsflyerIdPreference

    private val firebasePushTokenPreference =
        createStoredPreference(
            logDiffKey = "Firebase Push token",
            factory = DeviceRegistrationStorageFirebasePushTokenClosure2(this)
        )

    var firebasePushToken by firebasePushTokenPreference

    private val huaweiPushTokenPreference =
        createStoredPreference(
            logDiffKey = "Huawei Push token",
            factory = DeviceRegistrationStorageHuaweiPushTokenClosure2(this)
        )

    var huaweiPushToken by huaweiPushTokenPreference

    private val platformAppInstallationIdPreference =
        createStoredPreference(
            logDiffKey = "Platform application installation ID",
            factory = DeviceRegistrationStoragePlatformAppInstallationIdClosure2(this)
        )

    var platformAppInstallationId by platformAppInstallationIdPreference

    private val platformAnalyticsAppInstanceIdPreference =
        createStoredPreference(
            logDiffKey = "Platform Analytics App Instance ID",
            factory = DeviceRegistrationStoragePlatformAnalyticsAppInstanceIdClosure2(this)
        )

    var platformAnalyticsAppInstanceId by platformAnalyticsAppInstanceIdPreference

    private val platformAdvertisingIdPreference =
        createStoredPreference(
            logDiffKey = "Platform Advertising ID",
            factory = DeviceRegistrationStoragePlatformAdvertisingIdClosure2(this)
        )

    var platformAdvertisingId by platformAdvertisingIdPreference

    private val isLimitAdTrackingEnabledPreference =
        createStoredPreference(
            logDiffKey = "Limit Ad Tracking",
            factory = DeviceRegistrationStorageIsLimitAdTrackingEnabledClosure2(this)
        )

    var isLimitAdTrackingEnabled by isLimitAdTrackingEnabledPreference

    internal val isDeviceRegistrationFreshPreference =
        storage.getBoolPref(
            key = "ru.dalvoza.DEVICE_REGISTRATION_FRESH",
            defaultValue = false
        )

    var isDeviceRegistrationFresh by isDeviceRegistrationFreshPreference

    /**
     * Defaults to true, unlike the freshness flag, so an unset key reads as already bound.
     */
    private val isUserRegistrationBindPreference =
        storage.getBoolPref(
            key = "ru.dalvoza.IS_USER_BIND_SENT",
            defaultValue = true
        )

    var isUserRegistrationBind by isUserRegistrationBindPreference

    /** Drops the registration id and its freshness, so the next registration creates a new one. */
    fun clearRegistration() {
        dalvozaClientId = null
        isDeviceRegistrationFresh = false
        // Emitted after both writes, so subscribers that react by reading this storage see the
        // cleared values.
        stateSubject.onNext(Unit)
    }

    /**
     * Calls the factory once, when the owning property initializes, and wraps the resulting
     * PrefDelegate in a StorageDelegate along with this storage, logDiffKey and the shared logger.
     */
    fun <T> createStoredPreference(
        logDiffKey: String,
        factory: () -> PrefDelegate<T>
    ): StorageDelegate<T> =
        StorageDelegate(
            this,
            logDiffKey = logDiffKey,
            logger = logger,
            actualProperty = factory.invoke()
        )
}
