package ru.dalvoza.data.check

import android.content.SharedPreferences
import app.check.Barcode
import serialization.JsonSerializer

class BarcodeProductCollection(
    private val sharedPreferences: SharedPreferences,
    private val jsonSerializer: JsonSerializer
) {
    /**
     * Reads the stored list on every access; a missing key yields an empty JSON array, so the
     * result is an empty list.
     */
    val products: List<Barcode>
        get() = sharedPreferences.getString(
            "ru.dalvoza.BARCODE_PRODUCTS",
            "[]"
        )?.let {
            // The type token keeps the generic element type so items deserialize as Barcode.
            jsonSerializer.fromJson<List<Barcode>>(it, BarcodeProductsTypeToken())
        } ?: emptyList()
}
