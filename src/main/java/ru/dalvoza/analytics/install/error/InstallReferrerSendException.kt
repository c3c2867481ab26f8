/*
 * Throwable subclass that only passes an optional message and cause through.
 */
package ru.dalvoza.analytics.install.error

class InstallReferrerSendException(
    message: String?,
    cause: Throwable?
) : Throwable(message, cause)
