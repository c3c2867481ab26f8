package ru.dalvoza.core.rx

import io.reactivex.Completable

/**
 * Caches the completion of this Completable for later subscribers until [expiry] says it is expired
 * (by default: until made expired by hand); an error is not cached, so the next subscriber tries again.
 */
fun Completable.cacheTillExpiry(expiry: SingleCacheSuccess.Expiry = SingleCacheSuccess.ManualExpiry()): Completable =
    toSingleDefault(Unit).cacheSuccess(expiry).ignoreElement()
