/*
 * Pairs the screen state to render with the callback for dismissing it.
 */
package ru.dalvoza.presentation.product.quickpurchase.presentation

data class QuickPurchaseProductScreenDetails(
    val state: ScreenState,
    val onDismissRequest: () -> Unit,
)
