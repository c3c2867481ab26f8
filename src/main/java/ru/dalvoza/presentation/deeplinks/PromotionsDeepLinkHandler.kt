/*
 * Maps an incoming Intent to a PromotionsDeepLink when its data URI matches the promotions
 * deep-link string resource, using the handler's Context for the check.
 */
package ru.dalvoza.presentation.deeplinks

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class PromotionsDeepLinkHandler(private val context: Context) : RouteMapper<PromotionsDeepLink> {
    /**
     * Returns null when the intent has no data URI or the URI fails the match.
     */
    override fun map(intent: Intent): PromotionsDeepLink? =
        intent.data?.takeIf { it.isDeepLink(context, R.string.deep_link_promotions) }
            ?.let { PromotionsDeepLink() }
}
