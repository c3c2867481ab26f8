/*
 * Contract for device registration: identifiers, push and advertising token binding, attribution
 * queueing and batch sending, and user notification registration.
 */
package ru.dalvoza.domain.registration

import io.reactivex.Completable
import io.reactivex.Single

interface DeviceRegistrationDataSource {
    /**
     * SendAttributions treats an empty value as a signal to send nothing.
     */
    val deviceId: String
    /**
     * SendAttributions reads this whole list and sends it as one batch when it is non-empty.
     */
    val pendingAttributions: List<Attribution>
    /**
     * True makes BindUserNotificationsIfNeed skip registerUserNotifications.
     */
    val notificationsSentStatus: Single<Boolean>
    fun isRegistered(): Boolean
    fun observeDeviceRegistration(): Single<String>
    fun getRegistrationChanges(): Single<String>
    fun loadRegistration(): Single<*>
    fun bindAppsFlyerId(appsFlyerId: String?): Completable
    fun bindDeviceToken(deviceToken: String?): Completable
    fun bindPushToken(pushToken: String?): Completable
    fun unbindPushToken(pushToken: String): Completable
    fun bindAdvertisingId(advertisingId: String?, isLimitAdTracking: Boolean): Completable
    fun unbindAdvertisingId(advertisingId: String?): Completable
    /**
     * SendAttributions calls this with the same list only after sendAttributionsBatch reports
     * Sent.
     */
    fun sendAttributions(attributions: List<Attribution>)
    fun sendAttributionsBatch(attributions: List<Attribution>): Single<AttributionsResult>
    fun clearRegistration(): Completable
    fun clearPendingAttributions()
    fun saveAttribution(attribution: Attribution)
    fun registerUserNotifications(): Completable
    fun getDeviceRegistrationIdentifiers(): Single<DeviceRegistrationIdentifiers>
    fun unregisterUserNotifications(): Completable
}
