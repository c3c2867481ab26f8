package ru.dalvoza.presentation.deeplinks

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.matchesDeepLink
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class PromotionsDeepLinkHandler(private val context: Context) : RouteMapper {
    /**
     * Returns null when the intent has no data URI or the URI does not match the promotions deep
     * link, so other mappers can try it.
     */
    override fun map(intent: Intent): DeepRoute? =
        intent.data?.takeIf { it.matchesDeepLink(context, R.string.deep_link_promotions) }
            ?.let { PromotionsDeepLink() }
}
