/*
 * Logs the user out step by step, awaiting each Rx call before the next: optional notification
 * unbinding, cart clearing by the given strategy, clearing of notifications and the profile and
 * catalog caches, removal of the session, then clearing the check data, tracking an event and
 * resetting the check data. A failing step throws and skips the rest.
 */
package ru.dalvoza.domain.auth

import app.analytics.events.IgnoredEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await

internal class LogoutInvokeClosure(
    private val unbindUserNotifications: Boolean,
    private val logout: Logout,
    private val clearCartStrategy: Logout.ClearCartStrategy,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (unbindUserNotifications) {
            logout.deviceRegistrationDataSource.unregisterUserNotifications().await()
        }

        logout.clearCart(clearCartStrategy)

        logout.notificationDataSource.clearAll().await()

        logout.profileDataSource.clearCache().await()

        logout.catalogDataSource.clearCache().await()

        logout.authDataSource.saveUserSession(null, true).await()

        logout.checkDataSource.clear()

        logout.analyticsTracker.track(IgnoredEvent(null))

        logout.checkDataSource.reset()
    }
}
