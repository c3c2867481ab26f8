// Stand-in for androidx.room:room-rxjava2, which Maven Central serves only at 2.0.0 (no
// createSingle) and 2.8 (for Room 2.8, not the 2.6.1 that the generated Room code of the app
// fits): the members that the app's Room DAO code calls.
package androidx.room

import io.reactivex.Single
import java.util.concurrent.Callable

object RxRoom {
    /**
     * Runs the query on subscription; a query that yields no value fails with
     * [EmptyResultSetException].
     */
    @JvmStatic
    fun <T : Any> createSingle(callable: Callable<out T?>): Single<T> = Single.create { emitter ->
        try {
            val value = callable.call()
            // The library passes the value on unchecked; Room's generated query code throws this
            // itself.
            if (value == null) {
                emitter.tryOnError(EmptyResultSetException("Query returned empty result set"))
            } else {
                emitter.onSuccess(value)
            }
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }
}
