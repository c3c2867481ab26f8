package ru.dalvoza.customer.presentation.main

// Errors of the favorites quantity stream are ignored.
object MainPresenterSubscribeToFavoritesQuantityClosure2 : (Throwable) -> Unit {
    /**
     * An empty body drops every error.
     */
    override fun invoke(e: Throwable) {
    }
}
