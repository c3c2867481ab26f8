/*
 * Holds the two image URLs, the title and the click handlers that the floating banner renders.
 */
package ru.dalvoza.customer.presentation.cart.ui

data class FloatingBannerViewModel(
    val backgroundImageUrl: String,
    val foregroundImageUrl: String,
    val title: String,
    val onClick: () -> Unit,
    val onCloseClick: () -> Unit
)
