package ru.dalvoza.data.registration

import rf.JsonName

/**
 * Server reply to createAttributions, carrying only the "detail" text.
 */
data class AttributionsResultResponse(
    @JsonName("detail") val detail: String
)
