/*
 * Handles PermissionNotGrantedException by resetting the data source's permission state and then
 * requesting the permission again. An error from that request ends the use case's retry loop.
 */
package ru.dalvoza.domain.permissions

import ru.dalvoza.domain.device.permissions.error.PermissionNotGrantedException
import io.reactivex.Completable

class NotGrantedResolver(
    private val permissionsDataSource: PermissionsDataSource
) : PermissionExceptionResolver<PermissionNotGrantedException>(PermissionNotGrantedException::class.java) {

    override fun resolvePermission(e: PermissionNotGrantedException): Completable =
        permissionsDataSource.apply { resetPermissionState() }
            .requestPermission(e.permission)
}
