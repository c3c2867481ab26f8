/*
 * Maps a deep link intent to a sale route. The data URI must pass the sale deep link check, and
 * its last path segment becomes the sale id.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class SaleDeepLinkParser(
    private val context: Context,
) : RouteMapper<SaleRoute> {

    override fun map(intent: Intent) : SaleRoute? {
        return intent.data?.takeIf {
            it.isDeepLink(context, R.string.deep_link_sale)
        }?.lastPathSegment?.takeIf {
            // A path ending in /s42 yields the id s42. An empty or whitespace segment yields null.
            it.isNotBlank()
        }?.let {
            SaleRoute(it)
        }
    }
}
