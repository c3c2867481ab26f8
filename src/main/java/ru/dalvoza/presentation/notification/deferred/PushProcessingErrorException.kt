/*
 * Wraps a push-processing failure so crash reports carry a distinct type.
 */
package ru.dalvoza.presentation.notification.deferred

class PushProcessingErrorException(
    cause: Throwable
) : RuntimeException(cause)
