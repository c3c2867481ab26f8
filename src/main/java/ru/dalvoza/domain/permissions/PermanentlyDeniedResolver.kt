/*
 * Turns a PermissionDeniedPermanentlyException into the data source's permanently-denied message,
 * but only for the permission it was built for; other permissions re-emit the exception.
 * RequestPermissionUseCase creates one when the strategy is OfferSettingsOpening, passing that
 * strategy's message.
 */
package ru.dalvoza.domain.permissions

import ru.dalvoza.domain.device.permissions.error.PermissionDeniedPermanentlyException
import io.reactivex.Completable

class PermanentlyDeniedResolver(
    private val permissionsDataSource: PermissionsDataSource,
    private val permission: String,
    private val message: String
) : PermissionExceptionResolver<PermissionDeniedPermanentlyException>(PermissionDeniedPermanentlyException::class.java) {

    override fun resolvePermission(e: PermissionDeniedPermanentlyException): Completable =
        if (e.permission == permission) permissionsDataSource.showPermanentlyDeniedMessage(e.permission, message)
        else Completable.error(e)

    interface Factory {
        fun create(permission: String, message: String): PermanentlyDeniedResolver
    }
}
