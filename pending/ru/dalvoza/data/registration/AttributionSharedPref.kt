package ru.dalvoza.data.registration

import rf.JsonName

/**
 * Stored form of an attribution, with the same JSON names as AttributionBody.
 */
data class AttributionSharedPref(
    @JsonName("type") val type: String,
    @JsonName("created") val created: String,
    @JsonName("idempotence_key") val idempotenceKey: String,
    @JsonName("data") val params: Map<String, String?>
)
