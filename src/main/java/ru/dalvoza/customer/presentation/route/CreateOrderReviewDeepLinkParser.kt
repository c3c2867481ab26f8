/*
 * Turns an incoming intent into an order review route when its data URI passes the review-order
 * deep link check. The whole URI string becomes the route's webviewUrl.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class CreateOrderReviewDeepLinkParser(
    private val context: Context,
) : RouteMapper<CreateOrderReviewRoute> {

    /**
     * Returns null when the intent has no data URI or the check fails.
     */
    override fun map(intent: Intent) : CreateOrderReviewRoute? {
        return intent.data?.takeIf {
            it.isDeepLink(context, R.string.deep_link_review_order)
        }?.let {
            it.toString()
        }?.let {
            CreateOrderReviewRoute(it)
        }
    }
}
