package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class FavoriteListDeepLinkParser(
    private val context: Context,
) : RouteMapper {

    /**
     * Returns null unless the URI matches the favorite lists deep link with a non-blank last path
     * segment, used as the list id.
     */
    override fun map(intent: Intent) : DeepRoute? {
        return intent.data?.takeIf {
            isDeepLink(it, context, R.string.deep_link_favorite_lists)
        }?.lastPathSegment?.takeIf {
            it.isNotBlank()
        }?.let {
            FavoriteListRoute(it)
        }
    }
}
