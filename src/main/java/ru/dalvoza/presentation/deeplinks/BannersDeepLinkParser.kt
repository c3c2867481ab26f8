/*
 * Maps an intent whose data URI passes the banners-group deep-link check to a BannersRoute
 * carrying the URI's last path segment.
 */
package ru.dalvoza.presentation.deeplinks

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class BannersDeepLinkParser(
    private val context: Context
) : RouteMapper<BannersRoute> {

    override fun map(intent: Intent): BannersRoute? {
        // A missing URI, a failed match or a blank last segment each yields null instead of a
        // route.
        return intent.data
            ?.takeIf { it.isDeepLink(context, R.string.deep_link_banners_group) }
            ?.lastPathSegment
            .orEmpty()
            .takeIf { it.isNotBlank() }
            ?.let(::BannersRoute)
    }
}
