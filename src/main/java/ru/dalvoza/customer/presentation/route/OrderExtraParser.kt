/*
 * Builds an OrderRoute from the "extra.ORDER_ID" string extra, returning null when the extra is
 * absent, not a String, or blank.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Intent
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper

class OrderExtraParser(): RouteMapper<OrderRoute> {

    override fun map(intent: Intent): OrderRoute? {
        return if (intent.hasExtra("extra.ORDER_ID")) {
            // getStringExtra gives null if the extra holds a null or non-String value; that
            // becomes "" and is rejected below.
            val orderId = intent.getStringExtra("extra.ORDER_ID") ?: ""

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
