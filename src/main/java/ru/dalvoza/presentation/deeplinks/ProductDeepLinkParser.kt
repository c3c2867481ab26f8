/*
 * Builds a ProductRoute from a URI matching the product deep link, using the last path segment as
 * the article and the optional size query parameter.
 */
package ru.dalvoza.presentation.deeplinks

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class ProductDeepLinkParser(
    private val context: Context
) : RouteMapper<ProductRoute> {

    override fun map(intent: Intent): ProductRoute? {
        // Only the article must be non-blank; a missing size just stays null.
        return intent.data
            ?.takeIf { it.isDeepLink(context, R.string.deep_link_product) }
            ?.let { uri ->
                uri.lastPathSegment.orEmpty() to uri.getQueryParameter("size")
            }
            ?.takeIf { (articleId, _) -> articleId.isNotBlank() }
            ?.let { (articleId, size) -> ProductRoute(articleId, size) }
    }
}
