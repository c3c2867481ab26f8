/*
 * Builds a favourite list route from a matching deep link URI, using the URI's last path segment
 * as the list id. A missing or blank segment yields null.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class FavoriteListDeepLinkParser(
    private val context: Context,
) : RouteMapper<FavoriteListRoute> {

    override fun map(intent: Intent) : FavoriteListRoute? {
        return intent.data?.takeIf {
            it.isDeepLink(context, R.string.deep_link_favorite_lists)
        }?.lastPathSegment?.takeIf {
            it.isNotBlank()
        }?.let {
            FavoriteListRoute(it)
        }
    }
}
