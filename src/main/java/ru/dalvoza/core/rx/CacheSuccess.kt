package ru.dalvoza.core.rx

import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Caches the first success of this Single for later subscribers until [expiry] says it is expired;
 * an error is not cached, so the next subscriber tries again.
 */
fun <T> Single<T>.cacheSuccess(expiry: SingleCacheSuccess.Expiry): SingleCacheSuccess<T> =
    SingleCacheSuccess(this, expiry)

/** Caches a success for [ttl] [unit]. */
fun <T> Single<T>.cacheSuccess(ttl: Long, unit: TimeUnit): SingleCacheSuccess<T> =
    cacheSuccess(SingleCacheSuccess.TimedExpiry(ttl, unit))

/** Caches a success until the source is made expired by hand (ManualExpiry). */
fun <T> Single<T>.cacheSuccess(): SingleCacheSuccess<T> = cacheSuccess(SingleCacheSuccess.ManualExpiry())
