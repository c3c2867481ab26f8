/*
 * Separate unchecked exception type, so it can be caught apart from other failures.
 */
package ru.dalvoza.presentation.notification.handler

internal class SkipImageLoading(message: String, cause: Throwable?) : RuntimeException(message, cause)
