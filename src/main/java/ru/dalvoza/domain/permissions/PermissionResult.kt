/*
 * Result of a permission check: Granted, or one of two DeniedResult kinds, which a when can match
 * together through their DeniedResult parent.
 */
package ru.dalvoza.domain.permissions

sealed interface PermissionResult {

    data class Granted(
        val permission: String
    ) : PermissionResult

    sealed interface DeniedResult : PermissionResult {

        data class DeniedPermanently(
            val permission: String
        ) : DeniedResult

        data class NeedsRationale(
            val permission: String
        ) : DeniedResult
    }
}
