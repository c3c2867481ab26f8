package ru.dalvoza.domain.permissions

import io.reactivex.internal.operators.completable.a_2
import io.reactivex.internal.operators.completable.g_2
import io.reactivex.internal.operators.single.k_2

/**
 * The completable results of requestPermission, showDeniedAlert and showPermanentlyDeniedMessage
 * drive the retry loop in RequestPermissionUseCase.
 */
interface PermissionsDataSource {

    fun requestPermission(permission: String): g_2

    fun checkPermission(permission: String): k_2

    fun resetPermissionState()

    fun checkPermissionStatus(permission: String): k_2

    fun showDeniedAlert(permission: String, message: String): g_2

    fun showPermanentlyDeniedMessage(permission: String, message: String): g_2

    fun openSettings()

    fun requestRationale(permission: String): a_2
}
