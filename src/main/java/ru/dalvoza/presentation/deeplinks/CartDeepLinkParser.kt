/*
 * Maps an intent to the CartRoute singleton when its data URI matches the cart deep link,
 * otherwise to null.
 */
package ru.dalvoza.presentation.deeplinks

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class CartDeepLinkParser(
    private val context: Context
) : RouteMapper<CartRoute> {

    override fun map(intent: Intent): CartRoute? {
        // A null data URI gives null here, which is not true, so it falls to the null branch.
        return if (intent.data?.isDeepLink(context, R.string.deep_link_cart) == true) {
            CartRoute
        } else {
            null
        }
    }
}
