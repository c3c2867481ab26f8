/*
 * Builds a CategoryRoute from a URI matching the category deep link: the category comes from a
 * query parameter or the path segment after "catalog", with segment and sort filters.
 */
package ru.dalvoza.presentation.deeplinks

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class CategoryDeepLinkParser(
    private val context: Context
) : RouteMapper<CategoryRoute> {

    override fun map(intent: Intent): CategoryRoute? {
        return intent.data
            ?.takeIf { it.isDeepLink(context, R.string.deep_link_category) }
            ?.let { uri ->
                val pathSegments = uri.pathSegments
                // indexOf is -1 when "catalog" is absent, so index + 1 falls back to the first
                // segment; for /catalog/shoes it is 1, giving "shoes".
                val index = pathSegments.indexOf("catalog")
                // The category query parameter wins over the path; if neither has a value the id
                // is an empty string, not null.
                val categoryId =
                    uri.getQueryParameter("category")
                        ?: pathSegments.getOrNull(index + 1).orEmpty()
                // Repeated segment parameters collapse into a set, dropping duplicates.
                val segments = uri.getQueryParameters("segment")
                    .orEmpty()
                    .toSet()
                val sort = uri.getQueryParameter("sort")
                CategoryRoute(
                    categoryId,
                    segments,
                    sort
                )
            }
    }
}
