package ru.dalvoza.data.order

import json.JsonName

/**
 * Private fields are written only through JSON serialization.
 */
class BarcodeQuantityRequest(
    @JsonName("barcode") private val barcode: String,
    @JsonName("count") private val count: Int,
)
