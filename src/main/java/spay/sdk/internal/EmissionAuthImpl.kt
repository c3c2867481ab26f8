/*
 * Tries authentication for full emission with each authenticator in list order.
 */
package spay.sdk.internal

import app.di3.Predicate2
import spay.sdk.RedirectActivity

internal class EmissionAuthImpl {
    suspend fun tryAuth(
        list: List<Authenticator>,
        activity: RedirectActivity,
    ): Predicate2<Unit> {
        // Skips authenticators that cannot run and returns the first passing result; a failing
        // result moves on to the next authenticator.
        for (it in list) {
            if (it.canAuthenticate(activity)) {
                val result =
                    it.authenticate<Unit>(activity, AuthRequestType.AUTH_FOR_FULL_EMISSION)
                if (result.test()) {
                    return result
                }
            }
        }
        // Reached on an empty list or when no result passes.
        return NoAuthResult()
    }

    class NoAuthResult : Predicate2<Unit> {
        override fun test(): Boolean {
            return false
        }
    }
}
