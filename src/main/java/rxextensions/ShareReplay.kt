package rxextensions

import io.reactivex.Observable

/**
 * Shares one upstream subscription among all subscribers and replays the latest item to each new
 * one.
 */
fun <T> Observable<T>.shareReplay(): Observable<T> = replay(1).refCount()
