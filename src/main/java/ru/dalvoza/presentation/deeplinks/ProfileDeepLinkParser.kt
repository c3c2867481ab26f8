/*
 * Maps an intent to a new ProfileRoute when its data URI matches the profile deep link, otherwise
 * to null.
 */
package ru.dalvoza.presentation.deeplinks

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

class ProfileDeepLinkParser(
    private val context: Context
) : RouteMapper<ProfileRoute> {

    override fun map(intent: Intent): ProfileRoute? {
        // A missing data URI makes the comparison false.
        return if (intent.data?.isDeepLink(context, R.string.deep_link_profile) == true) {
            ProfileRoute()
        } else {
            null
        }
    }
}
