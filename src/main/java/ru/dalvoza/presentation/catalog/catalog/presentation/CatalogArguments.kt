/*
 * Parcelable arguments a catalog screen opens with, one subclass per entry path: category,
 * category with segments, id-or-slug with segments, promotion, search or history.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.catalog.sort.ProductsSort
import ru.dalvoza.presentation.model.ShortCategory as ShortCategoryView

sealed class CatalogArguments : Parcelable {
    @Parcelize
    class CategoryArguments(val category: ShortCategoryView) : CatalogArguments()

    @Parcelize
    class CategorySegmentsArguments(val category: ShortCategoryView, val segments: Set<String>, val sort: ProductsSort?) : CatalogArguments()

    @Parcelize
    class SlugSegmentsArguments(val idOrSlug: String, val segments: Set<String>, val sort: ProductsSort?) : CatalogArguments()

    @Parcelize
    class PromotionArguments(val promotionId: String) : CatalogArguments()

    @Parcelize
    class SearchArguments(val query: String) : CatalogArguments()

    @Parcelize
    data object HistoryArguments : CatalogArguments() {
        /**
         * Gives the singleton a fixed short string in place of the data object's generated one.
         */
        override fun toString(): String {
            return "History"
        }
    }

    /**
     * Returns the category id or the raw id-or-slug for the three category variants, and null for
     * promotion, search and history; JvmName changes the method's name on the JVM.
     */
    @JvmName("idOrSlugOfCategory")
    fun getIdOrSlug(): String? = when(this) {
        is CategorySegmentsArguments -> category.id
        is SlugSegmentsArguments -> idOrSlug
        is CategoryArguments -> category.id
        else -> null
    }
}
