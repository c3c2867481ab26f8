/*
 * Keeps one CartForProductsUseCase, given at construction, in a read-only field.
 */
package ru.dalvoza.domain.cart

class CartForProductsHolder(
    val getCartForProducts: CartForProductsUseCase
)
