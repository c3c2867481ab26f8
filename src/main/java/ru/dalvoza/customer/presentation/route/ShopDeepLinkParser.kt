/*
 * Builds a ShopRoute from a data URI that passes the isDeepLink check for deep_link_shop, using
 * the last path segment as the shop id; anything else gives null.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class ShopDeepLinkParser(private val context: Context): RouteMapper<ShopRoute> {

    override fun map(intent: Intent): ShopRoute? {
        val uri = intent.data
        return if (uri?.isDeepLink(context, R.string.deep_link_shop) == true) {
            // For a matching URI whose path ends in "/7" the id is "7"; a URI without path
            // segments gives null, turned into "" here.
            val shopId = uri.lastPathSegment ?: ""

            // Blank ids are rejected, so no ShopRoute ever holds an empty or whitespace-only id.
            if (shopId.isNotBlank()) {
                ShopRoute(shopId)
            } else {
                null
            }
        } else {
            null
        }
    }

}
