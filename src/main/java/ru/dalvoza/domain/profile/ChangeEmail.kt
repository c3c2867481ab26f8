/*
 * Changes the user's email address in three steps. First the data source checks the address and
 * yields an Email. Next the stored user is rewritten with it. Last the cache is refreshed with a
 * 300-second timeout, and that call's UserId is the result.
 */
package ru.dalvoza.domain.profile

import java.util.concurrent.TimeUnit
import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class ChangeEmail(private val profileDataSource: ProfileDataSource) :
        UseCase<ChangeEmail.Params, Single<UserId>>() {

    class Params(
            val email: String
    )

    // 5 минут
    private val timeoutSeconds = TimeUnit.MINUTES.toSeconds(5)

    override fun execute(params: Params): Single<UserId> {
        return profileDataSource.checkEmailAvailable(params.email)
                .flatMap { updateLocalUserEmail(it) }
                .flatMap {
                    profileDataSource.refreshCache(timeoutSeconds)
                }
    }

    /**
     * Reads the user, saves a copy with the new address in doOnSuccess, then passes the same Email
     * on, so saveUser finishes before refreshCache starts.
     */
    private fun updateLocalUserEmail(email: Email) =
            profileDataSource.getUserSingle()
                    .doOnSuccess { user ->
                        profileDataSource.saveUser(user.copy(email = email.email))
                    }
                    .map { email }
}
