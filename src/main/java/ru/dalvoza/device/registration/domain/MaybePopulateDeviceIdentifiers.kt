/*
 * Fills in device identifiers that are still missing. It reads the stored identifiers once and
 * picks the populate use case for each null field. It then runs the chosen use cases together as
 * one merged Completable. Each populator's error is reported and swallowed, so the result
 * completes after every chosen populator has finished. If no identifier is missing, the merge is
 * empty and completes at once.
 */
package ru.dalvoza.device.registration.domain

import employee.EmployeeDeviceRegistrationDataSource
import io.reactivex.Completable
import logging.ErrorReporter
import ru.dalvoza.domain.CompletableUseCase
import ru.dalvoza.domain.SharedInstanceHolder

class MaybePopulateDeviceIdentifiers(
    val populateAppsflyerId: PopulateAppsflyerId,
    val populatePlatformAppInstallationId: PopulatePlatformAppInstallationId,
    val populatePlatformAnalyticsAppInstanceId: PopulatePlatformAnalyticsAppInstanceId,
    val populatePlatformAdvertisingId: PopulatePlatformAdvertisingId,
    val employeeDeviceRegistrationDataSource: EmployeeDeviceRegistrationDataSource,
) : CompletableUseCase<SharedInstanceHolder>() {
    /**
     * params is not passed on; each populator runs with SharedInstanceHolder itself.
     */
    override fun execute(params: SharedInstanceHolder): Completable =
        employeeDeviceRegistrationDataSource.getDeviceIdentifiers().flatMapCompletable { identifiers ->
            sequence {
                // Yield order only sets list order; merge subscribes to all of them at once. For
                // example, a null appsflyerId and a null platformAdvertisingId give two
                // populators.
                if (identifiers.appsflyerId == null) yield(populateAppsflyerId)
                if (identifiers.platformAppInstallationId == null) yield(populatePlatformAppInstallationId)
                if (identifiers.platformAnalyticsAppInstanceId == null) yield(populatePlatformAnalyticsAppInstanceId)
                if (identifiers.platformAdvertisingId == null) yield(populatePlatformAdvertisingId)
            }
                .toList()
                .let { managers ->
                    Completable.merge(
                        managers.map {
                            // A failing populator is reported and does not fail the others
                            it.execute(SharedInstanceHolder).onErrorComplete { error ->
                                ErrorReporter.report(error)
                                // Returning true turns the error into completion; false would let
                                // it reach merge and fail the whole result.
                                true
                            }
                        },
                    )
                }
        }
}
