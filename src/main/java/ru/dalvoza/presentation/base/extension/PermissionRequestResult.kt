/*
 * Outcomes of requestPermissions: already granted, system request launched, or rationale needed
 * first.
 */
package ru.dalvoza.presentation.base.extension

sealed class PermissionRequestResult {

    object Granted : PermissionRequestResult()

    object Requested : PermissionRequestResult()

    object ShowRationale : PermissionRequestResult()

}
