/*
 * Turns a user id and token into a session by saving the token with flag false, signalling restore
 * start, and restoring catalog and cart data for the user. It then signals restore end, saves the
 * token again with true and stores the session's user id.
 */
package ru.dalvoza.domain.auth

import app.checkout.CheckDataSource
import appinfo.ApplicationInfo
import appinfo.onUserDataRestoreFinished
import appinfo.onUserDataRestoreStarted
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.profile.ProfileDataSource

class AuthCustomerWithToken(
    private val applicationInfo: ApplicationInfo,
    private val authDataSource: AuthDataSource,
    private val userDataReducer: CatalogCartDataSources,
    private val profileDataSource: ProfileDataSource,
    private val checkDataSource: CheckDataSource
) {

    suspend fun authenticate(session: UserIdAndToken): AuthSession {
        val (userId, token) = session

        // Saving with false first means a failure during restore leaves the stored session with
        // the flag still false.
        authDataSource.saveUserSession(token, false).await()

        applicationInfo.onUserDataRestoreStarted()

        return userDataReducer.restore(userId)
            .await()
            .also { applicationInfo.onUserDataRestoreFinished() }
            .also {
                // Runs only after restore has succeeded, so true is never saved for a failed
                // restore.
                authDataSource.saveUserSession(token, true).await()
                profileDataSource.saveToken(it.userId)
            }
    }
}
