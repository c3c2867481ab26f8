/*
 * price is a String, unlike OrderItem's Double, so arithmetic needs parsing.
 */
package ru.dalvoza.domain.order

import ru.dalvoza.domain.catalog.Product

/**
 * One line of a shop receipt (Sales.items); REVIEW is offered for lines the customer may review.
 */
data class Sale(
    val id: String,
    val sort: String,
    val barcode: String,
    val price: String,
    val count: Int,
    val size: String,
    val product: Product,
    val actions: List<Action>,
) {
    /**
     * With only REVIEW, an empty actions list means no review.
     */
    enum class Action { REVIEW }
}
