/*
 * Records when an email change may happen again. call stores the current time plus timeoutSeconds,
 * in epoch milliseconds, in the repository's shared preferences, then returns the seconds wrapped
 * in UserId.
 */
package ru.dalvoza.data.profile

import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import ru.dalvoza.domain.profile.UserId

internal class ChangeEmailTimeoutCallable(
    private val timeoutSeconds: Long,
    private val repository : ProfileRepository
) : Callable<UserId> {

    override fun call(): UserId {
        val currentTimeMs = System.currentTimeMillis()
        // For example, timeoutSeconds 60 stores a deadline 60000 ms after now.
        val timeoutTimeMs = currentTimeMs + TimeUnit.SECONDS.toMillis(timeoutSeconds)
        val sharedPreferencesEditor = repository.sharedPreferences.edit()

        sharedPreferencesEditor.let { editor ->
            editor.putLong("ru.dalvoza.CHANGE_EMAIL_TIMEOUT", timeoutTimeMs)
            // commit writes synchronously, so the deadline is saved before call returns.
            editor.commit()
        }

        return UserId(timeoutSeconds)
    }
}
