/*
 * Maps an intent whose data URI matches the promotion deep link to a PromotionRoute holding the
 * URI's last path segment; a missing URI, failed match, or null or blank segment gives null.
 */
package ru.dalvoza.presentation.deeplinks

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class PromotionDeepLinkParser(
    private val context: Context
) : RouteMapper<PromotionRoute> {

    override fun map(intent: Intent): PromotionRoute? {
        return intent.data
            ?.takeIf { it.isDeepLink(context, R.string.deep_link_promotion) }
            ?.lastPathSegment
            ?.takeIf { it.isNotBlank() }
            ?.let(::PromotionRoute)
    }
}
