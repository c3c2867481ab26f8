/*
 * Turns a PermissionDeniedException into the data source's denied alert, but only for the
 * permission it was built for. For any other permission the same exception is re-emitted
 * unchanged. RequestPermissionUseCase creates one through Factory when a denied message is given.
 */
package ru.dalvoza.domain.permissions

import ru.dalvoza.domain.device.permissions.error.PermissionDeniedException
import io.reactivex.Completable

class DeniedAlertResolver(
    private val permissionsDataSource: PermissionsDataSource,
    private val permission: String,
    private val message: String
) : PermissionExceptionResolver<PermissionDeniedException>(PermissionDeniedException::class.java) {

    override fun resolvePermission(e: PermissionDeniedException): Completable =
        if (e.permission == permission) permissionsDataSource.showDeniedAlert(e.permission, message)
        else Completable.error(e)

    interface Factory {
        fun create(permission: String, message: String): DeniedAlertResolver
    }
}
