/*
 * Finds a category by id or slug anywhere in the first category tree snapshot and returns its
 * direct children, or an empty list when nothing matches.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class GetCategory(
    private val catalogDataSource: CatalogDataSource
) : UseCase<GetCategory.Params, Single<List<CatalogNode>>>() {

    /**
     * The sub categories of the category whose id or slug is given (none when no such category).
     */
    override fun execute(params: Params): Single<List<CatalogNode>> =
        catalogDataSource.observeCategories().firstOrError()
            .map { categories -> findCategory(categories, params.categoryId)?.children.orEmpty() }

    /**
     * Depth-first and preorder: a node is tested before its children, so when ids or slugs repeat,
     * the first match in list order wins.
     */
    private fun findCategory(categories: List<CatalogNode>, idOrSlug: String): CatalogNode? {
        for (category in categories) {
            if (category.id == idOrSlug || category.slug == idOrSlug) return category
            findCategory(category.children, idOrSlug)?.let { return it }
        }
        return null
    }

    class Params(val categoryId: String)
}
