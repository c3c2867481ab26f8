/*
 * Pairs a Double price with an Int discount percent.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui

data class OldPriceVm(
    val price: Double,
    val discountPercent: Int,
)
