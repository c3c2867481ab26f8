/*
 * Keeps a URL in a, rewriting an http scheme to https through the companion's a; any other scheme,
 * a null URL and an empty string are returned unchanged.
 */
package io.appmetrica.analytics.networktasks.impl

import android.net.Uri

class c_2(url: String?) {

    /**
     * May return `null` if the original [url] is `null`.
     */
    @JvmField
    val a: String? = a(url)

    companion object {

        /**
         * Upgrade http scheme to https.
         */
        @JvmStatic
        fun a(url: String?): String? {
            var newUrl = url
            if (newUrl.isNullOrEmpty()) {
                return newUrl
            }
            val uri = Uri.parse(newUrl)
            // The comparison is case-sensitive, and Uri keeps the scheme as written, so a
            // capitalised HTTP is not upgraded.
            if (SCHEME_HTTP == uri.scheme) {
                newUrl = uri.buildUpon()
                    .scheme(SCHEME_HTTPS)
                    .build()
                    .toString()
            }
            return newUrl
        }

        private const val SCHEME_HTTP = "http"
        private const val SCHEME_HTTPS = "https"
    }
}
