package ru.dalvoza.presentation.deeplinks

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.matchesDeepLink
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class PromotionDeepLinkParser(
    private val context: Context
) : RouteMapper {

    override fun map(intent: Intent): DeepRoute? {
        return intent.data
            ?.takeIf { it.matchesDeepLink(context, R.string.deep_link_promotion) }
            ?.lastPathSegment
            ?.takeIf { it.isNotBlank() }
            ?.let(::PromotionRoute)
    }
}
