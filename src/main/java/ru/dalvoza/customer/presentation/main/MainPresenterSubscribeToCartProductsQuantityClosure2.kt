package ru.dalvoza.customer.presentation.main

// Errors of the cart quantity stream are ignored.
object MainPresenterSubscribeToCartProductsQuantityClosure2 : (Throwable) -> Unit {
    /**
     * An empty body drops every error.
     */
    override fun invoke(e: Throwable) {
    }
}
