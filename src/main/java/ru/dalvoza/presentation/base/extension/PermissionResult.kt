/*
 * Outcomes of checkPermissions once the system returns grant results.
 */
package ru.dalvoza.presentation.base.extension

sealed class PermissionResult {

    object ShowRationale : PermissionResult()

    object Granted : PermissionResult()

    object Denied : PermissionResult()

}
