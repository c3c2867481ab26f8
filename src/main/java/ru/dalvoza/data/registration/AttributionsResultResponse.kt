/*
 * Response of createAttributions, carrying only a detail string from the server.
 */
package ru.dalvoza.data.registration

import com.google.gson.annotations.SerializedName

data class AttributionsResultResponse(
    @SerializedName("detail") val detail: String
)
