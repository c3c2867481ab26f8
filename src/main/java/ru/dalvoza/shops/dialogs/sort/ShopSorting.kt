/*
 * Each sort order carries the string resource shown as its title.
 */
package ru.dalvoza.shops.dialogs.sort

import androidx.annotation.StringRes
import ru.pridano.customer.R

/**
 * The order of the shop list: as the source gives it, or by distance from the user.
 */
enum class ShopSorting(@StringRes val title: Int) {
    DEFAULT(R.string.shop_sorting_default),
    DISTANCE(R.string.shop_sorting_distance),
}
