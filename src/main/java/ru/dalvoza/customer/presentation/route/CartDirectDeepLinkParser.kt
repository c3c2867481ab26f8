/*
 * Builds a CartDirectRoute from a cart-direct deep link by reading the product, size, barcode and
 * outlet query parameters. It returns null when the URI is missing, does not match, or has a blank
 * product, barcode or outlet.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.pridano.customer.R

class CartDirectDeepLinkParser(
    private val context: Context
) : RouteMapper<CartDirectRoute> {

    /**
     * with makes the URI the receiver, so isDeepLink and getQueryParameter below are called on it.
     * An Intent with no data returns null from map.
     */
    override fun map(intent: Intent): CartDirectRoute? { return with(intent.data ?: return null) {
        if (!isDeepLink(context, R.string.deep_link_cart_direct)) {
            return null
        }

        // A missing parameter becomes an empty string, so the blank checks below reject absent and
        // empty values alike.
        val product = getQueryParameter("product").orEmpty()
        val size = getQueryParameter("size").orEmpty()
        val barcode = getQueryParameter("barcode").orEmpty()
        val shopId = getQueryParameter("outlet").orEmpty()

        if (!product.isNotBlank()) {
            return null
        }

        if (!barcode.isNotBlank()) {
            return null
        }

        if (!shopId.isNotBlank()) {
            return null
        }

        // size is not checked. For example, product=5&barcode=7&outlet=3 yields sizeQuantities "".
        // The constructor takes barcode first.
        return CartDirectRoute(barcode, product, size, shopId)
    }
}}
