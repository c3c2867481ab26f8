/*
 * Runs a customer-id-and-code login as a suspend function: it awaits the data source's
 * authenticate call, then passes the user id and token to AuthCustomerWithToken.
 */
package ru.dalvoza.domain.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await

internal class AuthByCustomerIdAndCodeInvokeClosure(
    private val authByCustomerIdAndCode: AuthByCustomerIdAndCode,
    private val customerId: String,
    private val code: String
) : suspend (CoroutineScope) -> AuthSession {

    override suspend fun invoke(scope: CoroutineScope): AuthSession {
        // If this call fails, the exception is thrown here and the second step never runs.
        val userIdAndToken = authByCustomerIdAndCode.authDataSource
            .authenticate(customerId, code)
            .await()
        return authByCustomerIdAndCode.authCustomerWithToken.authenticate(userIdAndToken)
    }
}
