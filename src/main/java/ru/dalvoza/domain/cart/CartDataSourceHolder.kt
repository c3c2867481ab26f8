/*
 * Keeps one CartService, given at construction, in a read-only field.
 */
package ru.dalvoza.domain.cart

class CartDataSourceHolder(
    val cartDataSource: CartService
)
