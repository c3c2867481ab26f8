/*
 * Gson model of a catalog response holding categories, an optional product count and products.
 */
package ru.dalvoza.data.catalog

import com.google.gson.annotations.SerializedName as b_2

class CatalogResponse{

    @b_2("categories")
    lateinit var categories:List<CategoryResponse2>

    @b_2("product_count")
    var productQuantity:Int?=null

    @b_2("products")
    lateinit var products:List<CatalogProduct>
}
