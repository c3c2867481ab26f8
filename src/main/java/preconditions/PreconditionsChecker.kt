/*
 * Declares a deferred check, expressed as a Completable the caller subscribes to.
 */
package preconditions

import io.reactivex.Completable

/**
 * Checks what must hold before an action runs; the Completable fails when it does not.
 */
interface PreconditionsChecker {
    fun check(): Completable
}
