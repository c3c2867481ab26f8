/*
 * Confirms a phone login code by fetching the customer, completing authentication through
 * AuthCustomerWithToken, then marking checkout authorized with the cached users. If authentication
 * or that last step throws, the session is cleared, the cart and catalog cache are wiped and the
 * exception is rethrown.
 */
package ru.dalvoza.domain.auth

import app.checkout.Authorized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await

internal class ConfirmCustomerAuthCodeInvokeClosure(
    private val confirmCustomerAuthCode: AuthDependencies,
    private val phone: String,
    private val code: String
) : suspend (CoroutineScope) -> AuthSession {

    override suspend fun invoke(scope: CoroutineScope): AuthSession {
        // A failure in fetchCustomer happens outside the try block, so it propagates without any
        // rollback.
        return confirmCustomerAuthCode.authDataSource.fetchCustomer(phone, code).await()
            .let {
                try {
                    confirmCustomerAuthCode.authCustomerWithToken.authenticate(it).also { authSession ->
                        confirmCustomerAuthCode.profileDataSource.getCachedUsers()
                            .await().also {
                                confirmCustomerAuthCode.checkDataSource.setAuthorized(
                                    Authorized(it)
                                )
                            }
                    }
                }
                catch (ex: Exception)
                {
                    // Roll back the session state before rethrowing
                    confirmCustomerAuthCode.authDataSource.saveUserSession(null, false).await()
                    confirmCustomerAuthCode.cartDataSource.clearCart()
                    confirmCustomerAuthCode.catalogDataSource.clearCache().await()
                    // Rethrowing the same exception lets callers see the original failure after
                    // cleanup.
                    throw ex
                }
            }
    }
}
