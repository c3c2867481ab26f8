/*
 * Request body that wraps attribution entries under the JSON key attributions.
 */
package ru.dalvoza.data.registration

import com.google.gson.annotations.SerializedName

data class AttributionsBody(
    @SerializedName("attributions") val attributions: List<AttributionBody>
)
