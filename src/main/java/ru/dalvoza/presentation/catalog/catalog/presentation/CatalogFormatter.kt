/*
 * Supplies catalog screen text through the string-resource base class: the sort choices with their
 * titles, the toolbar title for each argument variant, and ruble-formatted prices.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import android.content.Context
import kotlinx.collections.immutable.persistentListOf
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.catalog.sort.ProductsSort
import ru.dalvoza.presentation.base.StringResourceProvider
import ru.pridano.customer.R

class CatalogFormatter(
    val context: Context
) : StringResourceProvider(context) {

    val styles = MoneyFormatter()

    /**
     * Built once per formatter from resources; the order matters because the screen mapper falls
     * back to the last entry when a state's sort type has no match.
     */
    val sortOptions = persistentListOf(
        ProductSortState(
            ProductsSort.POPULAR,
            getString2(R.string.sort_first_popular_title),
            getString2(R.string.sort_first_popular)
        ),
        ProductSortState(
            ProductsSort.INCREASE_PRICE,
            getString2(R.string.sort_price_down_title),
            getString2(R.string.sort_price_top)
        ),
        ProductSortState(
            ProductsSort.DECREASE_PRICE,
            getString2(R.string.sort_price_top_title),
            getString2(R.string.sort_price_down)
        )
    )

    /**
     * Slug-based arguments carry no name, so their title is empty unless the feature state
     * supplies a category name.
     */
    fun titleFor(arguments: CatalogArguments): String = when (arguments) {
        is CatalogArguments.PromotionArguments -> getString2(R.string.products_promotion_title)

        is CatalogArguments.CategoryArguments -> arguments.category.name

        is CatalogArguments.CategorySegmentsArguments -> arguments.category.name

        is CatalogArguments.SearchArguments -> arguments.query

        is CatalogArguments.HistoryArguments -> getString2(R.string.products_history_title)

        is CatalogArguments.SlugSegmentsArguments -> ""
    }

    /**
     * MoneyFormatter formats the number first, then the result is inserted into the ruble string
     * resource.
     */
    fun formatPrice(price: Double): String = getString2(R.string.common_with_ruble, styles.formatPrice(price))

}
