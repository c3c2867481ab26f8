package ru.dalvoza.domain.device.permissions.error

/**
 * The permission has not been granted yet and can be asked for.
 */
class PermissionNotGrantedException(
    val permission: String,
    cause: Throwable? = null,
) : RuntimeException(permission, cause)
