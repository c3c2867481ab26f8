package ru.dalvoza.domain.profile

import java.util.concurrent.TimeUnit
import yh.v_2

class ChangeEmail(private val profileDataSource: ProfileDataSource) :
        android.support.v4.media.a_2<Email, ChangeEmail.Params>() {

    class Params(
            val email: String
    )

    // 5 минут
    private val timeoutSeconds = TimeUnit.MINUTES.toSeconds(5)

    /**
     * Checks that the address is free, writes it to the cached user, then refreshes the cache; a
     * failure at any step stops the later steps.
     */
    fun execute(params: Params): v_2<User> {
        return profileDataSource.checkEmailAvailable(params.email)
                .flatMap { updateLocalUserEmail(it) }
                .flatMap {
                    // The local copy is saved before the refresh, so a failed refresh leaves the
                    // new address stored locally.
                    profileDataSource.refreshCache(timeoutSeconds)
                }
    }

    private fun updateLocalUserEmail(email: Email) =
            profileDataSource.getUserSingle()
                    .doOnSuccess { user ->
                        profileDataSource.saveUser(user.copy(email = email.email))
                    }
                    .map { email }
}
