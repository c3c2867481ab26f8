/*
 * Resolves location-related errors on the UI. A missing permission triggers a fresh
 * ACCESS_FINE_LOCATION request, a ResolvableError is handed to the error resolver data source, and
 * any other error is returned unchanged.
 */
package ru.dalvoza.location.domain

import android.Manifest
import io.reactivex.Completable
import errors.ErrorResolverDataSource
import ru.dalvoza.domain.device.permissions.error.PermissionDeniedException
import ru.dalvoza.domain.device.permissions.error.PermissionNotGrantedException
import ru.dalvoza.domain.permissions.PermissionsDataSource
import ru.dalvoza.location.errors.ErrorResolver
import ru.dalvoza.platform.location.errors.ResolvableError

class UiAwareLocationErrorResolver(
    private val permissionsDataSource: PermissionsDataSource,
    private val errorResolverDataSource: ErrorResolverDataSource
) : ErrorResolver {

    override fun resolve(e: Throwable): Completable {
        // Deferred so the permission reset and request happen on each subscription, not when
        // resolve is called.
        return Completable.defer {
            resolveError(e)
        }
    }

    private fun resolveError(e: Throwable): Completable {
        when (e) {
            is PermissionNotGrantedException -> {
                // Clears stored state so the request starts fresh.
                permissionsDataSource.resetPermissionState()
                return permissionsDataSource.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            is ResolvableError -> {
                // Any failure of the resolution is rewrapped as a PermissionDeniedException, with
                // the original kept as the cause.
                return errorResolverDataSource
                        .resolveError(e)
                        .onErrorResumeNext { throwable ->
                            Completable.error(
                                PermissionDeniedException(
                                    "User denied location permission",
                                    throwable
                                )
                            )
                        }
            }
            else -> {
                return Completable.error(e)
            }
        }
    }
}
