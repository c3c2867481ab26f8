/*
 * Unchecked exception that passes its message and nullable cause to RuntimeException.
 */
package ru.dalvoza.presentation.notification.handler

internal class LoadImageException(message: String, cause: Throwable?): RuntimeException(message, cause)
