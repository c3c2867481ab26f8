/*
 * Gson model of one attribution event: type, created string, idempotence key, and a data map whose
 * values may be null.
 */
package ru.dalvoza.data.registration

import com.google.gson.annotations.SerializedName

data class AttributionBody(
    @SerializedName("type") val type: String,
    @SerializedName("created") val created: String,
    @SerializedName("idempotence_key") val idempotenceKey: String,
    @SerializedName("data") val params: Map<String, String?>
)
