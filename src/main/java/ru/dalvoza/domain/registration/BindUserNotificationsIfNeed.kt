/*
 * Registers user notifications only when loadProfile emits true and the data source's sent status
 * is false; every other path completes at once, and the params holder is never read.
 */
package ru.dalvoza.domain.registration

import io.reactivex.Completable
import ru.dalvoza.domain.CompletableUseCase
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.AuthDataSource

class BindUserNotificationsIfNeed(
        private val authDataSource: AuthDataSource,
        private val deviceRegistrationDataSource: DeviceRegistrationDataSource
) : CompletableUseCase<SharedInstanceHolder>() {

    override fun execute(params: SharedInstanceHolder): Completable {
        return authDataSource.loadProfile()
                .flatMapCompletable {
                    // A false profile result skips binding entirely.
                    if (it) {
                        bindUserNotifications()
                    } else {
                        Completable.complete()
                    }
                }
    }

    private fun bindUserNotifications(): Completable {
        // Checking the stored flag first keeps registerUserNotifications from running again after
        // notifications were sent.
        return deviceRegistrationDataSource.notificationsSentStatus
                .flatMapCompletable { isSent -> if (isSent) Completable.complete() else deviceRegistrationDataSource.registerUserNotifications() }
    }
}
