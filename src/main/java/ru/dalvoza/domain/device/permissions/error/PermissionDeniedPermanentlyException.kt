package ru.dalvoza.domain.device.permissions.error

/**
 * The user denied the permission and asked not to be asked again.
 */
class PermissionDeniedPermanentlyException(
    val permission: String,
    cause: Throwable? = null,
) : RuntimeException(permission, cause)
