/*
 * Reads the checked catalog products from SharedPreferences, where they are kept as a single JSON
 * array under a fixed key.
 */
package ru.dalvoza.data.check

import android.content.SharedPreferences
import app.check.CatalogProduct as CheckCatalogProduct
import serialization.JsonSerializer

class CatalogProductCollection(
    private val sharedPreferences: SharedPreferences,
    private val jsonSerializer: JsonSerializer
) {
    /** The store and serializer the add tasks (app.check.Add*ProductTask) write the list with. */
    val preferences: SharedPreferences get() = sharedPreferences
    val serializer: JsonSerializer get() = jsonSerializer

    val products: List<CheckCatalogProduct>
        get() = sharedPreferences.getString(
            "ru.dalvoza.CATALOG_PRODUCTS",
            "[]"
        )?.let {
            // Every access re-reads and re-parses the string. A missing key reads as "[]", giving
            // an empty list, and a null result also falls back to empty.
            jsonSerializer.fromJson<List<CheckCatalogProduct>>(it, CatalogProductsTypeToken())
        } ?: emptyList()
}
