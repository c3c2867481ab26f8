/*
 * Produces a reclamation list route whenever the intent's data URI passes the reclamations deep
 * link check. No part of the URI is read, and a missing or non-matching URI gives null.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class ReclamationsDeepLinkParser(
    private val context: Context,
) : RouteMapper<ReclamationsRoute> {

    override fun map(intent: Intent) : ReclamationsRoute? {
        return intent.data?.takeIf {
            it.isDeepLink(context, R.string.deep_link_reclamations)
        }?.let {
            ReclamationsRoute()
        }
    }
}
