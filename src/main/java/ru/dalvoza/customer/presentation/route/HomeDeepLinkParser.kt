/*
 * Turns an incoming intent into a HomeRoute when its data URI passes the isDeepLink check against
 * the deep_link_home string resource, and returns null for any other intent.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class HomeDeepLinkParser(private val context: Context): RouteMapper<HomeRoute> {

    override fun map(intent: Intent): HomeRoute? {
        val uri = intent.data
        // A missing data URI makes the safe call yield null, and null == true is false, so such
        // intents fall through to null.
        return if (uri?.isDeepLink(context, R.string.deep_link_home) == true) {
            HomeRoute()
        } else {
            null
        }
    }

}
