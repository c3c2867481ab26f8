package ru.dalvoza.domain.device.permissions.error

/**
 * The user was sent to the system settings to grant a permission: the request ends here and the
 * screen retries once it is resumed.
 */
class UserRoutedToSettingsForPermissionResolving : RuntimeException()
