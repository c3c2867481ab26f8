/*
 * Makes cache keys from Uris, leaving the Uri string unchanged except for android resource Uris.
 */
package app.keys

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.request.k_2

/** Append light/dark mode to android resources. */
class UriKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: k_2): String {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Appends the masked night bits of uiMode, for example "-32" in night mode and "-16"
            // in day mode.
            data.toString() + '-' + (options.a.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } else {
            data.toString()
        }
    }
}
