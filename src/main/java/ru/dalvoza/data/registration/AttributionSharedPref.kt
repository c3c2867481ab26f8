/*
 * Same JSON shape as AttributionBody, except the data map holds only non-null string values.
 */
package ru.dalvoza.data.registration

import com.google.gson.annotations.SerializedName

data class AttributionSharedPref(
    @SerializedName("type") val type: String,
    @SerializedName("created") val created: String,
    @SerializedName("idempotence_key") val idempotenceKey: String,
    @SerializedName("data") val params: Map<String, String>
)
