package ru.dalvoza.presentation.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import app.push.NotificationDispatcher
import images.ImageLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A push read by the parsers that the dispatcher is built with becomes a notification whose tap opens the link it names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushNotificationTest {

    private val context: Context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_DeviceDefault)
    private val dispatcher = NotificationDispatcher(
        listOf(MessagePushParser(), ProductCategoryPushParser(), PromotionPushParser(), LinkPushParser()),
        emptyMap()
    )

    @Test
    fun linkPushIsShownWithItsTitleAndTextAndOpensItsLink() {
        val push = dispatcher.parsePush(
            mapOf("type" to "link", "id" to "9", "title" to "Sale", "body" to "Today only", "value" to " https://shop.test/sale ")
        ) as LinkPushData

        NotificationCreator(context, ImageLoader(context)).showNotification(push.title, push.body, push.image, 0) {
            setContentIntent(PendingIntentFactory.createPendingActivities(context, Intent(Intent.ACTION_VIEW, push.uri)))
        }

        val manager = context.getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Sale", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Today only", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        val opened = shadowOf(notification.contentIntent).savedIntents.single()
        assertEquals(Uri.parse("https://shop.test/sale"), opened.data)
    }

    @Test
    fun pushOfUnknownTypeOrWithoutLinkIsReadAsNothing() {
        assertNull(dispatcher.parsePush(mapOf("type" to "survey", "title" to "x")))
        assertNull((dispatcher.parsePush(mapOf("type" to "LINK", "value" to "  ")) as LinkPushData).uri)
    }
}
