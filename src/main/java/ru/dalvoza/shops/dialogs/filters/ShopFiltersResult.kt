/*
 * The only answer is Accepted, carrying the chosen filters; Serializable so it can travel in a
 * Bundle.
 */
package ru.dalvoza.shops.dialogs.filters

import java.io.Serializable

/** The shop filters dialog's answer (ShopFiltersFragment.resultWrapper): the filters accepted. */
sealed interface ShopFiltersResult : Serializable {
    data class Accepted(val selectedFilters: List<ShopFilter>) : ShopFiltersResult
}
