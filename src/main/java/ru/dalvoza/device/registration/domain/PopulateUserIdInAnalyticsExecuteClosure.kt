/*
 * Suspend block that tracks an event carrying the authorized user's id. As a suspend function type
 * it can be passed wherever such a block is expected, and its scope argument is unused.
 */
package ru.dalvoza.device.registration.domain

import logging.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.awaitSingleOrNull
import app.analytics.events.IgnoredEvent

internal class PopulateUserIdInAnalyticsExecuteClosure(
    private val populateUserIdInAnalytics: PopulateUserIdInAnalytics,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!populateUserIdInAnalytics.isCustomerAuthorized()) return
        try {
            // Falls back to loading the user when none is saved
            val user = populateUserIdInAnalytics.getSavedUser.observeUser().awaitSingleOrNull() ?: populateUserIdInAnalytics.getUser()
            populateUserIdInAnalytics.analyticsTracker.track(IgnoredEvent(user.id))
        } catch (error: Exception) {
            // Exceptions from the lookup or the tracking stop here, so invoke returns normally.
            ErrorReporter.d(error)
        }
    }
}
