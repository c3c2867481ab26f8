/*
 * Yields a new ShopsRoute when the intent's data URI passes the isDeepLink check for
 * deep_link_shops, and null otherwise, including when there is no URI.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class ShopsDeepLinkParser(private val context: Context): RouteMapper<ShopsRoute> {

    override fun map(intent: Intent): ShopsRoute? {
        val uri = intent.data
        return if (uri?.isDeepLink(context, R.string.deep_link_shops) == true) {
            ShopsRoute()
        } else {
            null
        }
    }

}
