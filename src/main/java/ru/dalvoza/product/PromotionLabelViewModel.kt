/*
 * Holds a promotion label's data and its two click handlers as an ItemOption for the option lists
 * that show labels.
 */
package ru.dalvoza.product

import ru.dalvoza.presentation.model.ItemOption

/**
 * A promotion label: its text, the promo code action its icon offers (none when null), the click
 * on the label and the click on the icon.
 */
class PromotionLabelViewModel(
    val text: String,
    val icon: PromocodeIcon?,
    val onClick: () -> Unit,
    val onCopyClick: () -> Unit,
) : ItemOption {
    enum class PromocodeIcon { LOGIN, REGISTER_IN_PROMOTION, COPY_PROMOCODE, COPIED }
}
