/*
 * Confirms an employee's phone and code, then stores the returned token with two saveUserSession
 * calls, and sets the region between them only when isSeller is true. Once the code is confirmed,
 * any exception clears the session through authDataSource and is rethrown.
 */
package ru.dalvoza.domain.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.SharedInstanceHolder

/**
 * Confirms the employee auth code and stores the session; the session is reset if any step fails.
 */
internal class ConfirmEmployeeAuthCodeInvokeClosure(
    private val confirmEmployeeAuthCode: RegionSetupDependencies,
    private val phone: String,
    private val code: String,
    private val isSeller: Boolean,
) : suspend (CoroutineScope) -> AuthSession {
    override suspend fun invoke(scope: CoroutineScope): AuthSession {
        val userAndToken: UserIdAndToken =
            confirmEmployeeAuthCode.employeeAuthDataSource.fetchCustomer(phone, code).await()

        val token = userAndToken.token

        // The try starts after fetchCustomer, so a rejected code or failed fetch never triggers
        // the session reset below.
        try {
            confirmEmployeeAuthCode.employeeAuthDataSource.saveUserSession(token, false).await()

            if (isSeller) {
                confirmEmployeeAuthCode.setCustomerRegion.setRegion(SharedInstanceHolder).await()
            }

            confirmEmployeeAuthCode.employeeAuthDataSource.saveUserSession(token, true).await()

            return AuthSession(userAndToken.userId, false)
        } catch (e: Exception) {
            // something happened, unauthenticate
            confirmEmployeeAuthCode.authDataSource.saveUserSession(null, false).await()

            // Rethrowing after the reset lets the caller still see the original failure.
            throw e
        }
    }
}
