/*
 * Yields an OpenAppRoute whenever the intent carries an "extra.OPEN_APP" extra, whatever that
 * extra's value or type, and null otherwise.
 */
package ru.dalvoza.customer.presentation.route

import android.content.Intent
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper

class OpenAppDeepLinkParser(): RouteMapper<OpenAppRoute> {

    override fun map(intent: Intent): OpenAppRoute? {
        return if (intent.hasExtra("extra.OPEN_APP")) {
            OpenAppRoute()
        } else {
            null
        }
    }

}
