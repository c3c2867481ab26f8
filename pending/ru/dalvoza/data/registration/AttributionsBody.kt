package ru.dalvoza.data.registration

import rf.JsonName

/**
 * Request body for createAttributions, wrapping the entries under "attributions".
 */
data class AttributionsBody(
    @JsonName("attributions") val attributions: List<AttributionBody>
)
