/*
 * Decides whether registration is required and returns the answer as an Rx Single whose work runs
 * on the I/O dispatcher. The answer is true unless the loading check passes and a status lookup
 * finds text. Data moves from the CommonDataSource check to the employee profile, then to a status
 * lookup keyed by the profile's username. rxSingle is cold, so each subscription runs the checks
 * again.
 */
package ru.dalvoza.domain.order.employee

import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import ru.dalvoza.core.rx.CoroutineDispatchers
import app.logging.Logger
import ru.dalvoza.domain.profile.employee.EmployeeProfileUseCase

class IsSoftposRegistrationRequired(
    val maybeRegisterTwoCanUser: EmployeeProfileUseCase,
    val getSoftposAccessCode: GetSoftposAccessCode,
    val is2CanSoftPosAppInstalled: Is2CanSoftPosAppInstalled,
    val logger: Logger, val dispatchers: CoroutineDispatchers,
) {

    operator fun invoke(): Single<Boolean> = rxSingle(dispatchers.io) {
        when {
            // Short-circuits: when isLoading() reports false, the answer is true and no profile is
            // fetched.
            !is2CanSoftPosAppInstalled.commonDataSource.isLoading() -> true

            // If it can't be determined whether the user is logged in,
            // registration is treated as required.
            else -> try {
                val profile = maybeRegisterTwoCanUser.fetchEmployeeProfile().await()
                val secretCode = getSoftposAccessCode.deliveryDataSource.deliveryStatus(profile.username)
                // A null or whitespace-only status yields true; any other text yields false.
                secretCode.isNullOrBlank()
            } catch (e: Exception) {
                // A failure in either the profile fetch or the lookup is logged and turned into
                // true instead of being passed to subscribers as an error.
                logger.logException(e)
                true
            }
        }
    }

}
