/*
 * Turns an Intent into an AuthRoute when its data URI matches the deep link held in the
 * deep_link_auth string resource, and into null otherwise.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.pridano.customer.R

class AuthDeepLinkParser(
    private val context: Context
) : RouteMapper<AuthRoute> {

    override fun map(intent: Intent): AuthRoute? {
        // An Intent with no data never matches, so null comes back before any URI check.
        val uri = intent.data ?: return null
        val isAuthLink = uri.isDeepLink(context, R.string.deep_link_auth)
        return if (isAuthLink) AuthRoute() else null
    }
}
