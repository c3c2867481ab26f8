package ru.dalvoza.domain.auth

import app.checkout.CheckDataSource
import kl.ApplicationInfo
import kl.ApplicationLifecycle
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.profile.ProfileDataSource

class AuthCustomerWithToken(
    private val applicationInfo: ApplicationInfo,
    private val authDataSource: AuthDataSource,
    private val userDataReducer: UserDataReducer,
    private val profileDataSource: ProfileDataSource,
    private val checkDataSource: CheckDataSource
) {

    /**
     * Saves the token as not yet complete before restoring user data, and marks it complete only
     * after the restore succeeds.
     */
    suspend fun authenticate(session: UserIdAndToken): AuthSession {
        val (userId, token) = session

        authDataSource.saveUserSession(token, false).await()

        // Paired with the finished notification below, which is skipped when restore throws.
        ApplicationLifecycle.onUserDataRestoreStarted(applicationInfo)

        return userDataReducer.restore(userId)
            .await()
            .also { ApplicationLifecycle.onUserDataRestoreFinished(applicationInfo) }
            .also {
                // Reached only after restore succeeds, so a failed restore leaves the session
                // stored with the false flag.
                authDataSource.saveUserSession(token, true).await()
                profileDataSource.saveToken(it.userId)
            }
    }
}
