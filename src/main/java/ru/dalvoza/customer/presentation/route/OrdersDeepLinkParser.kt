/*
 * Maps an Intent to an OrdersRoute when its data URI matches the deep_link_orders string resource,
 * and returns null otherwise.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.pridano.customer.R

class OrdersDeepLinkParser(
    private val context: Context
) : RouteMapper<OrdersRoute> {

    override fun map(intent: Intent): OrdersRoute? {
        // An Intent with no data gives null at once, and the route reads nothing from the URI
        // beyond the match.
        val uri = intent.data ?: return null
        val isOrdersDeepLink = uri.isDeepLink(context, R.string.deep_link_orders)
        return if (isOrdersDeepLink) OrdersRoute() else null
    }
}
