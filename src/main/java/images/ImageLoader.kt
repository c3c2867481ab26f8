/*
 * Wraps Glide to fetch a notification picture as a Bitmap synchronously, and holds a retry count
 * and a skip callback for callers.
 */
package images

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide

/**
 * Loads the pictures of push notifications with Glide. A failed load of a push picture is retried
 * up to retryLimit times; then handler is told that the picture is skipped.
 */
class ImageLoader(
    private val context: Context,
    val retryLimit: Int = 3,
    val handler: Handler = Handler { }
) {

    /** Blocks until the picture at url is loaded; throws when it can't be. */
    fun loadNotificationImage(url: String): Bitmap = Glide.with(context).asBitmap().load(url).submit().get()

    // A fun interface, so both the default no-op and callers can pass a lambda.
    fun interface Handler {
        fun onSkipped(error: Throwable)
    }
}
