/*
 * Wraps a confirmation's outcome as a Predicate2; test returns the flag fixed at construction.
 */
package spay.sdk.core

import app.di3.Predicate2

/** How a confirmation by an [spay.sdk.internal.Authenticator] ended: [test] is true once the customer confirmed. */
internal class AuthenticationResult<T>(private val isSuccess: Boolean) : Predicate2<T> {
    override fun test(): Boolean = isSuccess
}
