/*
 * A stored push map together with its id and saved image failure count.
 */
package ru.dalvoza.presentation.notification.deferred

data class PushWithImageErrorCount(
    val id: String?,
    val push: Map<String, String?>,
    val imageErrorCount: Int
)
