/*
 * Holds the display data for one cart item; every text field except title may be null.
 */
package ru.pridano.design.compose.designsystem.cart

data class BaseItemState(
    val article: String?,
    val title: String,
    val imageUrl: String?,
    val price: String?,
    val count: Int?,
    val size: String?,
    val oldPrice: String?,
    val promocode: String?,
    val discount: String?,
    val onSelectShopForProduct: (() -> Unit)
)
