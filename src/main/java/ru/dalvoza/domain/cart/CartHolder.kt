/*
 * Exposes a single CartService as a public property for other code to reach.
 */
package ru.dalvoza.domain.cart

class CartHolder(
    val cartDataSource: CartService
)
