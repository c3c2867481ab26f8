/*
 * Reads only the EXTRA_SALE_ID extra and ignores the rest of the intent. A route comes back only
 * when that extra holds non-blank text.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Intent
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper

/**
 * Builds SaleRoute from an intent extra (a push that opens a sale) instead of a deep-link Uri.
 */
class SaleRouteParser : RouteMapper<SaleRoute> {

    override fun map(intent: Intent): SaleRoute? {
        // A present extra that is null or blank yields no route.
        return if (intent.hasExtra(EXTRA_SALE_ID)) {
            intent.getStringExtra(EXTRA_SALE_ID)
                .orEmpty()
                .takeIf { it.isNotBlank() }
                ?.let { SaleRoute(it) }
        } else {
            null
        }
    }

    companion object {
        /**
         * Whoever builds the intent must use this key. Example: "42" gives SaleRoute("42"), while
         * an all-space value gives null.
         */
        const val EXTRA_SALE_ID: String = "extra.SALE_ID"
    }
}
