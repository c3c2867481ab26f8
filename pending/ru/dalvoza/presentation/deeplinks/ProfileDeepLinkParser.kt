package ru.dalvoza.presentation.deeplinks

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.matchesDeepLink
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class ProfileDeepLinkParser(
    private val context: Context
) : RouteMapper {

    override fun map(intent: Intent): DeepRoute? {
        // A null data URI compares unequal to true, so it maps to null.
        return if (intent.data?.matchesDeepLink(context, R.string.deep_link_profile) == true) {
            ProfileRoute()
        } else {
            null
        }
    }
}
