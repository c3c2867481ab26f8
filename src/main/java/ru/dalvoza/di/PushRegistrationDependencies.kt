/*
 * Lists, as read-only properties, what the push registration graph exposes to code outside it. An
 * implementing component supplies each one.
 */
package ru.dalvoza.di

import android.content.Context
import app.logging.Logger
import appinfo.ApplicationInfo
import com.google.gson.Gson
import pushapi.PushActions
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.device.registration.domain.DeviceRegistrationInteractor
import ru.dalvoza.device.registration.domain.PopulatePlatformPushToken
import serialization.JsonSerializer
import usage.UsageTracker

/**
 * What the push registration graph ([PushRegistrationComponent]) hands to its readers (the dev
 * menu, the push token and device registration steps).
 */
interface PushRegistrationDependencies {
    /**
     * Both a Logger.LoggerFactory and a ready Logger are exposed.
     */
    val loggerFactory: Logger.LoggerFactory
    val rxSchedulers: RxSchedulers
    val populatePlatformPushToken: PopulatePlatformPushToken
    val deviceRegistrationInteractor: DeviceRegistrationInteractor
    val logger: Logger
    val gson: Gson
    val context: Context
    val jsonSerializer: JsonSerializer
    val applicationInfo: ApplicationInfo
    /**
     * Coroutine dispatchers sit beside RxSchedulers, so readers can choose threads in either
     * style.
     */
    val coroutineDispatchers: CoroutineDispatchers
    val usageTracker: UsageTracker
    val pushDeliveryService: PushActions
}
