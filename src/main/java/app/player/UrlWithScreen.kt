/*
 * Map key pairing a url with a screen; equal fields mean equal keys.
 */
package app.player

data class UrlWithScreen(
    val url: String,
    val screenKey: String,
)
