/*
 * Writes the current client, customer, employee and region identifiers into the crash reporter as
 * custom keys. createSingle exposes the work as an Rx Single on the IO dispatcher and hands this
 * instance to a closure that can reach the internal maybe* methods. Each method sets its own key
 * independently. Customer and employee ids are written only after their authorization check passes
 * and are cleared to an empty string otherwise, while lookup failures go to a_2.d and leave the
 * key unchanged.
 */
package ru.dalvoza.device.registration.domain

import crashreport.CrashReporter
import deviceid.GetDeviceId as GetQantorDeviceId
import app.auth.AuthDataSourceHolder
import logging.ErrorReporter as a_2
import kotlinx.coroutines.rx2.rxSingle as a
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull as c
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.SuspendableSingleUseCase
import ru.dalvoza.domain.auth.AuthObservableUseCase
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.auth.RegionNotSelectException
import ru.dalvoza.domain.auth.employee.seller.EmployeeProfileHolder
import ru.dalvoza.domain.profile.ObserveUser

class RefreshIdentifiersInCrashReporter constructor(
    private val dispatchers: CoroutineDispatchers,
    private val crashReporter: CrashReporter,
    private val getDalvozaDeviceId: GetQantorDeviceId,
    private val isEmployeeAuthorized: AuthDataSourceHolder,
    private val getLocalEmployee: EmployeeProfileHolder,
    private val isCustomerAuthorized: AuthTokenUseCase,
    private val getSavedUser: ObserveUser,
    private val getRegion: AuthObservableUseCase,
) : SuspendableSingleUseCase<Unit>() {

    /**
     * Passing this gives the closure access to the internal maybe* methods.
     */
    override fun createSingle() = a(dispatchers.io, RefreshIdentifiersInCrashReporterExecuteClosure(this))

    internal suspend fun maybeSetClientId() {
        val clientId = getDalvozaDeviceId()
        crashReporter.setCustomKey("client_id", clientId)
    }

    internal suspend fun maybeSetCustomerId() {
        // The authorization checks run outside the try blocks, so an exception from them
        // propagates to the caller instead of reaching a_2.d.
        val isAuthorized = isCustomerAuthorized()
        if (!isAuthorized) {
            crashReporter.setCustomKey("customer_id", "")
            return
        }
        try {
            val user = getSavedUser.observeUser().c()
            // A null user or a null id both write an empty customer_id.
            crashReporter.setCustomKey("customer_id", user?.id.orEmpty())
        } catch (error: Exception) {
            a_2.d(error)
        }
    }

    internal suspend fun maybeSetEmployeeId() {
        val isAuthorized = isEmployeeAuthorized.authDataSource.loadProfile().await()
        if (!isAuthorized) {
            crashReporter.setCustomKey("employee_id", "")
            return
        }
        try {
            val employee = getLocalEmployee.employeeProfileDataSource.getCachedEmployee().await()
            crashReporter.setCustomKey("employee_id", employee.id)
        } catch (error: Exception) {
            a_2.d(error)
        }
    }

    /**
     * RegionNotSelectException is caught before the general Exception, so an unselected region
     * clears region_id instead of being reported; reordering the catches would swallow that case.
     */
    internal suspend fun maybeSetRegionId() {
        try {
            val region = getRegion()
            crashReporter.setCustomKey("region_id", region.id)
        } catch (error: RegionNotSelectException) {
            // No region chosen yet: clear the key
            crashReporter.setCustomKey("region_id", "")
        } catch (error: Exception) {
            a_2.d(error)
        }
    }
}
