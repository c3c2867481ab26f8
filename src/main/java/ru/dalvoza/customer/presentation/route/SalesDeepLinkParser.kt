/*
 * Maps a data URI that passes the isDeepLink check for deep_link_sales to the SalesRoute object,
 * and any other intent to null.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class SalesDeepLinkParser(private val context: Context): RouteMapper<SalesRoute> {

    override fun map(intent: Intent): SalesRoute? {
        val uri = intent.data
        return if (uri?.isDeepLink(context, R.string.deep_link_sales) == true) {
            // Returns the shared SalesRoute object rather than a new instance, so every match
            // yields the same reference.
            SalesRoute
        } else {
            null
        }
    }

}
