package ru.dalvoza.data.check

import android.content.SharedPreferences
import app.check.CatalogProduct as CheckCatalogProduct
import serialization.JsonSerializer

class CatalogProductCollection(
    private val sharedPreferences: SharedPreferences,
    private val jsonSerializer: JsonSerializer
) {
    /**
     * Parsed fresh from preferences on each read; a missing key falls back to an empty list.
     */
    val products: List<CheckCatalogProduct>
        get() = sharedPreferences.getString(
            "ru.dalvoza.CATALOG_PRODUCTS",
            "[]"
        )?.let {
            // The type token keeps the element type so items deserialize as CheckCatalogProduct.
            jsonSerializer.fromJson<List<CheckCatalogProduct>>(it, CatalogProductsTypeToken())
        } ?: emptyList()
}
