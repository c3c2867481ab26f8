/*
 * Translates each catalog screen argument variant into the domain product query that selects which
 * products load; because the when is an expression over a sealed type, it must cover every
 * variant.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.domain.catalog.CatalogDataSource.ProductQuery

fun CatalogArguments.toDomain(): ProductQuery = when (val args = this) {
    is CatalogArguments.PromotionArguments -> ProductQuery.PromotionQuery(args.promotionId)

    is CatalogArguments.CategoryArguments -> ProductQuery.CategoryQuery(args.category.id, emptySet())

    is CatalogArguments.CategorySegmentsArguments -> ProductQuery.CategoryQuery(args.category.id, args.segments)

    is CatalogArguments.SlugSegmentsArguments -> ProductQuery.CategoryQuery(args.idOrSlug, args.segments)

    is CatalogArguments.SearchArguments -> ProductQuery.SearchQuery(args.query)

    is CatalogArguments.HistoryArguments -> ProductQuery.AllProductsQuery
}
