/*
 * Builds a Single that runs the analytics user-id work from a closure on the IO dispatcher. The
 * collaborators are internal rather than private, so that closure, which receives this instance,
 * can reach them.
 */
package ru.dalvoza.device.registration.domain

import kotlinx.coroutines.rx2.rxSingle
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.SuspendableSingleUseCase
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.profile.GetCurrentUser
import ru.dalvoza.domain.profile.ObserveUser

class PopulateUserIdInAnalytics(
	private val dispatchers: CoroutineDispatchers,
	internal val analyticsTracker: EventTracker,
	internal val isCustomerAuthorized: AuthTokenUseCase,
	internal val getSavedUser: ObserveUser,
	internal val getUser: GetCurrentUser
) : SuspendableSingleUseCase<Unit>() {
	override fun createSingle() = rxSingle(dispatchers.io, PopulateUserIdInAnalyticsExecuteClosure(this))
}
