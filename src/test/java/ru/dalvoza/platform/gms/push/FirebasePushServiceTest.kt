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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Under the app itself (its push graph), a push that the messaging service receives is shown as a
 * notification. The app runs in a sandbox of its own (another graphics mode than the other tests',
 * as StartApp), so the holders it fills for the process don't reach the tests that build their own.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
