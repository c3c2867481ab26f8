/*
 * Holds one size option of a catalog product as Gson reads it from JSON. The setters are private,
 * so Gson fills the fields directly, and absent fields stay null or an empty size.
 */
package ru.dalvoza.data.catalog

import com.google.gson.annotations.SerializedName as JsonName

class SizeVariantDto {

    @JsonName("old_price")
    var oldPrice: Double? = null
        private set

    @JsonName("online_price")
    var onlinePrice: Double? = null
        private set

    @JsonName("price")
    var price: Double? = null
        private set

    @JsonName("properties")
    var properties: List<PropertyDto>? = null
        private set

    @JsonName("size")
    var size: String = ""
        private set

}
