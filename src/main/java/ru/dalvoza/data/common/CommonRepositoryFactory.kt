/*
 * Builds a CommonRepository from eight injected providers. Each get call reads every provider once
 * and passes the values in constructor order, so every call makes a new repository object, though
 * the values inside it may be shared if a provider returns the same instance.
 */
package ru.dalvoza.data.common

import android.content.Context
import appinfo.ApplicationInfo
import app.di5.AppComponent2
import remoteconfig.RemoteConfigRepository
import usage.UsageTracker
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorage

/**
 * The commonApi and sentryCrashReporter arguments have component-specific types but are stored in
 * plain Provider fields, which compiles only because those types provide a CommonApi and a
 * UsageTracker.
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
) : dagger.internal.Factory<CommonRepository> {
    @JvmField
    val context: javax.inject.Provider<@JvmSuppressWildcards Context> = context

    @JvmField
    val network: javax.inject.Provider<@JvmSuppressWildcards Network> = network

    @JvmField
    val commonApi: javax.inject.Provider<@JvmSuppressWildcards CommonApi> = commonApi

    @JvmField
    val schedulers: javax.inject.Provider<@JvmSuppressWildcards RxSchedulers> = schedulers

    @JvmField
    val remoteConfigRepository: javax.inject.Provider<@JvmSuppressWildcards RemoteConfigRepository> = remoteConfigRepository

    @JvmField
    val applicationInfo: javax.inject.Provider<@JvmSuppressWildcards ApplicationInfo> = applicationInfo

    /**
     * Despite its name, this field provides a UsageTracker, which goes into the seventh
     * constructor argument.
     */
    @JvmField
    val sentryCrashReporter: javax.inject.Provider<@JvmSuppressWildcards UsageTracker> = sentryCrashReporter

    @JvmField
    val keyValueStorage: javax.inject.Provider<@JvmSuppressWildcards KeyValueStorage> = keyValueStorage

    override fun get(): CommonRepository {
        // The argument order must match CommonRepository's constructor: context, network, API,
        // schedulers, remote config, application info, usage tracker, storage.
        return CommonRepository(
            context.get(), network.get(), commonApi.get(), schedulers.get(),
            remoteConfigRepository.get(), applicationInfo.get(),
            sentryCrashReporter.get(), keyValueStorage.get()
        )
    }
}
