/*
 * Gson model of a product reference with required id and name.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class ProductInfo {
    @JsonName("id")
    lateinit var id: String
    @JsonName("name")
    lateinit var name: String
}
