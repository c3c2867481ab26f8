/*
 * Supplies a PreconditionsChecker to use when nothing needs checking.
 */
package preconditions

import io.reactivex.Completable

/**
 * No preconditions: the check always passes.
 */
object DefaultPreconditionsChecker : PreconditionsChecker {
    /**
     * Completes as soon as it is subscribed, with no work done.
     */
    override fun check(): Completable = Completable.complete()
}
