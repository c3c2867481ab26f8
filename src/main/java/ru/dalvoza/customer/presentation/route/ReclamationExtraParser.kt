/*
 * Builds a reclamation route from the string extra extra.RECLAMATION_ID instead of a URI. An
 * absent, null or blank value yields null.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Intent
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper

class ReclamationExtraParser : RouteMapper<ReclamationRoute> {

    override fun map(intent: Intent) : ReclamationRoute? {
        return when {
            intent.hasExtra("extra.RECLAMATION_ID") ->
                intent.getStringExtra("extra.RECLAMATION_ID")
            else -> null
        }?.takeIf {
            it.isNotBlank()
        }?.let {
            ReclamationRoute(it)
        }
    }
}
