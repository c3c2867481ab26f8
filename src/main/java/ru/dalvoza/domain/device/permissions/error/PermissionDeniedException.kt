package ru.dalvoza.domain.device.permissions.error

/**
 * The user denied the permission.
 */
class PermissionDeniedException(
    val permission: String,
    cause: Throwable? = null,
) : RuntimeException(permission, cause)
