/*
 * Discount for paying online, given as a percent and an amount.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation

data class OnlineDiscountVm(
    val percent: Double,
    val price: Double
)
