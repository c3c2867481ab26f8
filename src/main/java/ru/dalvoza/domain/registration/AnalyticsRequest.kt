/*
 * Nullable event name plus parameters whose values may also be null.
 */
package ru.dalvoza.domain.registration

class AnalyticsRequest(
        val name: String?,
        val params: Map<String, String?>
)
