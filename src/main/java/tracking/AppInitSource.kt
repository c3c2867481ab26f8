/*
 * A single factory method: callers subscribe to the returned Completable to wait for the analytics
 * start.
 */
package tracking

import io.reactivex.Completable

/** What the app's analytics waits for at start: the device identifiers populated once the device is registered. */
interface AppInitSource {
    fun createInitCompletable(): Completable
}
