/*
 * Request body pairing a barcode with a count, serialized by Gson.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class BarcodeQuantityRequest(
    @JsonName("barcode") private val barcode: String,
    @JsonName("count") private val count: Int,
)
