/*
 * Maps a deep link intent to a single reclamation route. The data URI must pass the reclamation
 * deep link check, and its last path segment becomes the reclamation id.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class ReclamationDeepLinkParser(
    private val context: Context,
) : RouteMapper<ReclamationRoute> {

    override fun map(intent: Intent) : ReclamationRoute? {
        return intent.data?.takeIf {
            it.isDeepLink(context, R.string.deep_link_reclamation)
        }?.lastPathSegment?.takeIf {
            // A missing last segment, or one that is empty or whitespace, gives no route.
            it.isNotBlank()
        }?.let {
            ReclamationRoute(it)
        }
    }
}
