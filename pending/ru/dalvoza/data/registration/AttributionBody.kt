package ru.dalvoza.data.registration

import rf.JsonName

/**
 * Wire shape of one attribution entry; the JSON names are the contract with the server.
 */
data class AttributionBody(
    @JsonName("type") val type: String,
    @JsonName("created") val created: String,
    @JsonName("idempotence_key") val idempotenceKey: String,
    @JsonName("data") val params: Map<String, String?>
)
