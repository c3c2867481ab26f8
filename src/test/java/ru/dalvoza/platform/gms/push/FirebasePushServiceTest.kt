package ru.dalvoza.platform.gms.push

import android.app.NotificationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Under the app itself (its push graph), a push that the messaging service receives is shown as a notification. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox (GAPS: tests that run the real application)
class FirebasePushServiceTest {

    @Test
    fun `a received push is shown with its title and text and opens its link`() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.setupService(FirebasePushService::class.java)
        val push = Bundle().apply {
            putString("type", "link")
            putString("id", "9")
            putString("title", "Sale")
            putString("body", "Today only")
            putString("value", "https://shop.test/sale")
        }

        service.onMessageReceived(RemoteMessage(push))
        shadowOf(Looper.getMainLooper()).idle()

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Sale", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Today only", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals(Uri.parse("https://shop.test/sale?qa_push_id=9"), shadowOf(notification.contentIntent).savedIntents.single().data)
    }
}
