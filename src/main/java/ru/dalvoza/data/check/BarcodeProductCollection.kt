package ru.dalvoza.data.check

import android.content.SharedPreferences
import app.check.Barcode
import serialization.JsonSerializer

class BarcodeProductCollection(
    private val sharedPreferences: SharedPreferences,
    private val jsonSerializer: JsonSerializer
) {
    /** The store and serializer the add tasks (app.check.Add*ProductTask) write the list with. */
    val preferences: SharedPreferences get() = sharedPreferences
    val serializer: JsonSerializer get() = jsonSerializer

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

    /**
     * Drops every stored barcode entry of [productId] (once it is checked as a catalog product).
     */
    fun removeProduct(productId: String) {
        val remaining = products.filter { it.productId != productId }
        preferences.edit()
            .putString("ru.dalvoza.BARCODE_PRODUCTS", serializer.serialize(remaining, BarcodeProductCollection_setProductsLambdaInlinedToJsonClosure1x1()))
            .commit()
    }
}
