/*
 * Exposes one URL check that callers use to decide whether a link is valid; null URLs may be
 * passed in.
 */
package spay.sdk.internal

/** What owns the SDK's web page: its URL check tells which links the page keeps to itself (app.di3.WebUrlInterceptor). */
interface ProductEntryPoint {
    val urlProcessor: UrlProcessor

    fun interface UrlProcessor {
        fun isValid(url: String?): Boolean
    }
}
