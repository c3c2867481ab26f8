/*
 * Reads both deep-link host strings from the app's string resources and returns them as a list,
 * main host first.
 */
package ru.calbenix.customer

import ru.pridano.customer.R

class DeepLinkHosts(private val app: App) {
    fun getDeepLinkHosts(): List<String> {
        val hosts = arrayOf(
            app.getString(R.string.deep_link_host_url),
            app.getString(R.string.deep_link_host_url_dev)
        )
        return hosts.asList()
    }
}
