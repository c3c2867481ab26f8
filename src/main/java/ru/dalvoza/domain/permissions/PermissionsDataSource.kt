/*
 * Platform side of permission handling, returning Rx types. RequestPermissionUseCase calls
 * requestPermission, and NotGrantedResolver calls resetPermissionState before requesting again.
 * The other two resolvers call showDeniedAlert and showPermanentlyDeniedMessage.
 */
package ru.dalvoza.domain.permissions

import io.reactivex.Completable
import io.reactivex.Single

interface PermissionsDataSource {

    fun requestPermission(permission: String): Completable

    fun checkPermission(permission: String): Single<PermissionResult>

    fun resetPermissionState()

    fun checkPermissionStatus(permission: String): Single<PermissionResult>

    fun showDeniedAlert(permission: String, message: String): Completable

    fun showPermanentlyDeniedMessage(permission: String, message: String): Completable

    fun openSettings()

    fun requestRationale(permission: String): Completable
}
