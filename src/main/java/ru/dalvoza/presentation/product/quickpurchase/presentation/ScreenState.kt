/*
 * Lists the four states the screen can show; Loading and Idle are singletons, while Error and
 * Ready carry data and the callbacks the UI invokes.
 */
package ru.dalvoza.presentation.product.quickpurchase.presentation

import app.checkout.CartProductItem as CheckProduct

sealed interface ScreenState {
    object Loading : ScreenState
    data class Error(val err: Throwable, val onRetryClick: () -> Unit) : ScreenState
    object Idle : ScreenState

    data class Ready(
        val productView: CheckProduct,
        val onProduct: (String, String) -> Unit,
        val addToCart: (CheckProduct) -> Unit,
        val onDismiss: () -> Unit,
        val onShare: (CheckProduct) -> Unit,
        val onPickUp: (CheckProduct) -> Unit,
    ) : ScreenState
}
