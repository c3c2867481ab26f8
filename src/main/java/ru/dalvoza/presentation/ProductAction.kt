/*
 * Actions on a product: close it, or open one by id with a chosen size.
 */
package ru.dalvoza.presentation

sealed class ProductAction {
    object Close : ProductAction()
    data class Open(
        val productId: String,
        val selectedSize: String,
    ) : ProductAction()
}
