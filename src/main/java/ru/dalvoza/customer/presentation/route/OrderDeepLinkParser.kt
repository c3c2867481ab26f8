/*
 * Builds an OrderRoute from a data URI that passes the isDeepLink check for deep_link_order,
 * taking the order id from the URI's last path segment; any non-matching URI or blank id gives
 * null.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class OrderDeepLinkParser(private val context: Context): RouteMapper<OrderRoute> {

    override fun map(intent: Intent): OrderRoute? {
        val uri = intent.data
        return if (uri?.isDeepLink(context, R.string.deep_link_order) == true) {
            // For a matching URI whose path ends in "/42" the id is "42"; a URI with no path
            // segments gives null, turned into "" here.
            val orderId = uri.lastPathSegment ?: ""

            // Blank ids such as "" or "  " produce no route instead of an OrderRoute with an empty
            // id.
            if (orderId.isNotBlank()) {
                OrderRoute(orderId)
            } else {
                null
            }
        } else {
            null
        }
    }

}
