/*
 * Maps a push intent to a ProductRoute when the intent carries EXTRA_PRODUCT_ID; an intent without
 * that extra yields null.
 */
package ru.dalvoza.presentation.deeplinks

import android.content.Intent
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper

/**
 * Builds ProductRoute from an intent extra (a push that opens a product by its article) instead of
 * a deep-link Uri; such a push names no size.
 */
class ProductRouteParser : RouteMapper<ProductRoute> {

    override fun map(intent: Intent): ProductRoute? {
        // A present extra that is null or blank yields no route.
        return if (intent.hasExtra(EXTRA_PRODUCT_ID)) {
            intent.getStringExtra(EXTRA_PRODUCT_ID)
                .orEmpty()
                .takeIf { it.isNotBlank() }
                ?.let { ProductRoute(it, null) }
        } else {
            null
        }
    }

    companion object {
        /**
         * The sending side must use this exact key, because no route is built from any other
         * extra.
         */
        const val EXTRA_PRODUCT_ID: String = "extra.PRODUCT_ID"
    }
}
