/*
 * Serves as the location precondition check: it clears the stored permission state, then returns
 * the data source's rationale request for ACCESS_FINE_LOCATION as the check's Completable.
 */
package ru.dalvoza.location.domain

import android.Manifest
import io.reactivex.Completable
import preconditions.PreconditionsChecker
import ru.dalvoza.domain.permissions.PermissionsDataSource

class LocationPermissionChecker(private val permissionsDataSource: PermissionsDataSource) : PreconditionsChecker {

    override fun check(): Completable {
        permissionsDataSource.resetPermissionState()
        return permissionsDataSource.requestRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
