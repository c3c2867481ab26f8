/*
 * Posts a system notification with a title, text and an optional picture loaded from a URL.
 * showNotification builds the notification in a local notify function. It uses a big-picture style
 * when a bitmap is present and a big-text style otherwise, and applies the caller's block last. An
 * image load failure is either rethrown to the caller for a later retry or falls back to a
 * notification without a picture.
 */
package ru.dalvoza.presentation.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.TypedValue
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.load.engine.GlideException
import errors.findHttpCause
import images.ImageLoader
import ru.dalvoza.presentation.notification.handler.LoadImageException
import ru.dalvoza.presentation.notification.handler.SkipImageLoading
import ru.pridano.customer.R
import app.theme.ThemeContexts
import tracking.UrlTrackingHelper

class NotificationCreator(
    private val context: Context,
    private val imageLoader: ImageLoader,
) {

    /**
     * While attempt is below the loader's retry limit, a retryable image failure propagates out of
     * this call as LoadImageException, and nothing is shown.
     */
    fun showNotification(
        title: String,
        text: String,
        imageUrl: String,
        attempt: Int,
        block: NotificationCompat.Builder.() -> Unit,
    ) {
        fun notify(bitmap: Bitmap?) {
            val style: NotificationCompat.Style = if (bitmap == null) {
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(title)
                    .bigText(text)
            } else {
                NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .setBigContentTitle(title)
                    .setSummaryText(text)
            }
            // The id is elapsed time truncated to Int, so separate calls normally get distinct ids
            // and do not replace earlier notifications.
            val notificationId = SystemClock.elapsedRealtime().toInt()
            val builder = NotificationCompat.Builder(
                context,
                context.getString(R.string.notification_channel_general_id),
            )
            builder.apply {
                setContentTitle(title)
                setContentText(text)
                setLargeIcon(bitmap)
                setStyle(style)
                setDefaults(Notification.DEFAULT_ALL)
                setSmallIcon(R.drawable.ic_push_notification)
                // Resolves the accent colour attribute against the themed context; data then holds
                // the colour passed to setColor.
                val accentColor = TypedValue()
                ThemeContexts.wrapWithTheme(context).theme
                    .resolveAttribute(R.attr.appNotificationAccentColor, accentColor, true)
                setColor(accentColor.data)
                setAutoCancel(true)
                // The block runs after the defaults, so any setting it makes overrides them.
                block()
            }
            val notification = builder.build()
            val notificationManager = NotificationManagerCompat.from(context)
            val channel = NotificationChannel(
                context.getString(R.string.notification_channel_general_id),
                context.getString(R.string.notifications_channel_general_title),
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply {
                setShowBadge(true)
            }
            // The channel is registered before notify, so the channel id used by the builder
            // exists.
            notificationManager.createNotificationChannel(channel)
            notificationManager.notify(notificationId, notification)
        }
        if (imageUrl.isBlank()) {
            notify(null)
        } else {
            // On success the bitmap goes to notify; when a failure is not rethrown, getOrNull
            // yields null and the notification is shown without a picture.
            runCatching { imageLoader.loadNotificationImage(imageUrl) }
                .onSuccess { UrlTrackingHelper.onSuccessfulPostProcessing(imageUrl) }
                .onFailure { e ->
                    LoadImageException("Failed url loading: $imageUrl", e).run {
                        UrlTrackingHelper.onFailurePostProcessing(this, imageUrl)
                        val loadCause = cause
                        // The Glide error may be the direct cause or one level deeper.
                        val firstGlideException = loadCause as? GlideException ?: loadCause?.cause as? GlideException
                        val interruptedGlideException = loadCause as? InterruptedException
                        val httpGlideException = firstGlideException?.findHttpCause()
                        // A missing image or an interrupted load shows the notification without a picture;
                        // other failures are retried until the limit is reached
                        if (httpGlideException?.statusCode != 404 && interruptedGlideException == null) {
                            if (attempt < imageLoader.retryLimit) {
                                // Throwing inside onFailure escapes the runCatching chain, so no
                                // notification is posted on this attempt.
                                throw this
                            }
                            // Once attempts reach the limit, the skip is reported and the
                            // notification falls back to no picture; with retryLimit 3, attempt 2
                            // rethrows and attempt 3 reports the skip.
                            imageLoader.handler.onSkipped(SkipImageLoading("Skipped push image loading", this))
                        }
                    }
                }
                .getOrNull()
                .also(::notify)
        }
    }
}
