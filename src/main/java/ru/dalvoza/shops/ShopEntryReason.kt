/*
 * Each reason holds the string resource of its screen title; ShopsContract's Ready state keeps the
 * reason in force.
 */
package ru.dalvoza.shops

import androidx.annotation.StringRes
import ru.pridano.customer.R

/**
 * Why the shops list shows what it shows: the region's shops, or the result of a search; the
 * screen's title says which.
 */
enum class ShopEntryReason(@StringRes val titleRes: Int) {
    DEFAULT(R.string.shops_title),
    RESULT(R.string.shops_search_results_title),
}
