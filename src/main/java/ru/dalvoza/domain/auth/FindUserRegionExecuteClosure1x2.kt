/*
 * Handles errors from the device-location region lookup. The three permission errors and
 * TimeoutException lead to a location from loadFirstPage, from which the closest of
 * paramsLocal.regions is picked. If that load or search fails, the region named
 * paramsLocal.defaultRegionName in params.regions is used instead. The fallback result is logged
 * together with the error that caused it. Any other error is passed on unchanged as a failed
 * Single.
 */
package ru.dalvoza.domain.auth

import ru.dalvoza.domain.auth.FindUserRegionUseCase.FindRegionParams

import io.reactivex.Single
import ru.dalvoza.domain.device.permissions.error.PermissionDeniedException
import ru.dalvoza.domain.device.permissions.error.PermissionDeniedPermanentlyException
import ru.dalvoza.domain.device.permissions.error.PermissionNotGrantedException
import java.util.concurrent.TimeoutException

internal class FindUserRegionExecuteClosure1x2(
    private val findUserRegion: FindUserRegionUseCase,
    private val paramsLocal: FindRegionParams,
    private val params: FindRegionParams,
) : (Throwable) -> Single<Region?> {
    override fun invoke(error: Throwable): Single<Region?> {
        return when (error) {
            is PermissionDeniedException,
            is PermissionDeniedPermanentlyException,
            is PermissionNotGrantedException,
            is TimeoutException,
            -> {
                val regions = paramsLocal.regions

                // Falls back to the IP location, then to the default region
                val regionResult = findUserRegion.commonDataSource.loadFirstPage()
                    .flatMap { location ->
                        Single.fromCallable { findUserRegion.findClosestRegion(regions, location) }
                    }
                    .onErrorResumeNext { _: Throwable ->
                        Single.fromCallable {
                            // This name search reads params.regions, while the closest-region
                            // search above reads paramsLocal.regions.
                            findUserRegion.findRegionByName(params.regions, paramsLocal.defaultRegionName)
                        }
                    }
                    .doOnSuccess { region ->
                        findUserRegion.qaLogger.d("FindUserRegion: got region using IP due to $error: $region")
                    }

                regionResult
            }

            else -> Single.error(error)
        }
    }
}
