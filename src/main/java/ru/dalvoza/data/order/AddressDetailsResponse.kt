/*
 * Gson model holding optional flat, entrance, floor and comment parts of an address, each
 * nullable.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class AddressDetailsResponse(
    @JsonName("flat") val flat: String?,
    @JsonName("entrance") val entrance: String?,
    @JsonName("floor") val floor: String?,
    @JsonName("comment") val comment: String?,
)
