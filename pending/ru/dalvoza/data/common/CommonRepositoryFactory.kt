package ru.dalvoza.data.common

import android.content.Context
import appinfo.ApplicationInfo
import app.di5.AppComponent2
import remoteconfig.RemoteConfigRepository
import reporting.UsageTracker
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorage

/**
 * Builds a new CommonRepository on every get(), resolving each dependency through its provider at
 * that moment.
 */
class CommonRepositoryFactory(
    context: javax.inject.Provider<@JvmSuppressWildcards Context>,
    network: javax.inject.Provider<@JvmSuppressWildcards Network>,
    commonApi: AppComponent2.CommonApiProvider,
    schedulers: javax.inject.Provider<@JvmSuppressWildcards RxSchedulers>,
    remoteConfigRepository: javax.inject.Provider<@JvmSuppressWildcards RemoteConfigRepository>,
    applicationInfo: javax.inject.Provider<@JvmSuppressWildcards ApplicationInfo>,
    sentryCrashReporter: AppComponent2.SentryCrashReporterProvider,
    keyValueStorage: javax.inject.Provider<@JvmSuppressWildcards KeyValueStorage>
) : vh.c_2<CommonRepository> {
    @JvmField
    val context: mi.a_2<@JvmSuppressWildcards Context> = context

    @JvmField
    val network: mi.a_2<@JvmSuppressWildcards Network> = network

    /**
     * The commonApi and sentryCrashReporter providers are typed by their provider classes but
     * stored as providers of CommonApi and UsageTracker.
     */
    @JvmField
    val commonApi: mi.a_2<@JvmSuppressWildcards CommonApi> = commonApi

    @JvmField
    val schedulers: mi.a_2<@JvmSuppressWildcards RxSchedulers> = schedulers

    @JvmField
    val remoteConfigRepository: mi.a_2<@JvmSuppressWildcards RemoteConfigRepository> = remoteConfigRepository

    @JvmField
    val applicationInfo: mi.a_2<@JvmSuppressWildcards ApplicationInfo> = applicationInfo

    @JvmField
    val sentryCrashReporter: mi.a_2<@JvmSuppressWildcards UsageTracker> = sentryCrashReporter

    @JvmField
    val keyValueStorage: mi.a_2<@JvmSuppressWildcards KeyValueStorage> = keyValueStorage

    override fun get(): CommonRepository {
        // Argument order must match the CommonRepository constructor: context, network, API,
        // schedulers, remote config, app info, tracker, storage.
        return CommonRepository(
            context.get(), network.get(), commonApi.get(), schedulers.get(),
            remoteConfigRepository.get(), applicationInfo.get(),
            sentryCrashReporter.get(), keyValueStorage.get()
        )
    }
}
