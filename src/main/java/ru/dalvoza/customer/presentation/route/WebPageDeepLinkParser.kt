/*
 * Maps an Intent to a StaticPageRoute when its data URI matches the deep_link_in_app_web_page
 * string resource, and returns null otherwise.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.pridano.customer.R

class WebPageDeepLinkParser(
    private val context: Context
) : RouteMapper<StaticPageRoute> {

    override fun map(intent: Intent): StaticPageRoute? {
        // An Intent with no data yields null before any match is tried.
        val uri = intent.data ?: return null
        if (!uri.isDeepLink(context, R.string.deep_link_in_app_web_page)) {
            return null
        }

        // The whole URI string, query included, becomes the url, rather than any single parameter.
        return StaticPageRoute(uri.toString())
    }
}
