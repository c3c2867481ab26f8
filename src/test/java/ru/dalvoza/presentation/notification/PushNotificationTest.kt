/*
 * Builds the app's NotificationDispatcher from NotificationDispatcherModule with reflection-made
 * stubs in place of its components, then feeds it push payloads as string maps. One test handles a
 * link push and reads the posted notification through Robolectric's NotificationManager shadow.
 * The other calls parsePush directly, once with an unknown type and once with a link push whose
 * value is blank.
 */
package ru.dalvoza.presentation.notification

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import app.di2.AppComponent
import app.notification.di.NotificationDispatcherModule
import app.push.NotificationDispatcher
import appinfo.ApplicationInfo
import crashreport.CrashReporter
import java.lang.reflect.Proxy
import ru.dalvoza.data.di.DataComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A push read by the parsers of the app's push module becomes a notification whose tap opens the link it names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushNotificationTest {

    /**
     * A themed context that is handed to the module and later asked for the NotificationManager
     * the test inspects.
     */
    private val context: Context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_DeviceDefault)

    /** The dispatcher as the app's push module builds it (its parsers and the notification handler of each push kind). */
    private fun appDispatcher(): NotificationDispatcher {
        // Creates a dynamic proxy whose every method returns answer(method name) and ignores its
        // arguments, so only the names checked below give non-null values.
        fun <T> stub(type: Class<T>, answer: (String) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })
        val applicationInfo = stub(ApplicationInfo::class.java) { if (it == "isDebug") true else null }
        // Method names stand as the module calls them: "database" returns the ApplicationInfo stub
        // and "context" returns the themed context.
        val core = stub(AppComponent::class.java) { if (it == "context") context else if (it == "database") applicationInfo else null }
        val crashReporter = stub(CrashReporter::class.java) { null }
        // Only provideLocationCache answers, and it answers with the CrashReporter stub; every
        // other method returns null.
        val data = stub(DataComponent::class.java) { if (it == "provideLocationCache") crashReporter else null }
        return NotificationDispatcherModule(Any(), core, data).pushHandler.get()
    }

    @Test
    fun linkPushIsShownWithItsTitleAndTextAndOpensItsLink() {
        // The value carries spaces around it; the opened link is expected trimmed, with the push
        // id 9 appended as the qa_push_id query parameter.
        appDispatcher().handle(
            mapOf("type" to "link", "id" to "9", "title" to "Sale", "body" to "Today only", "value" to " https://shop.test/sale ")
        )

        val manager = context.getSystemService(NotificationManager::class.java)
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Sale", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Today only", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        // The content intent's saved intent is the one a tap would start, and its data is the
        // link.
        val opened = shadowOf(notification.contentIntent).savedIntents.single()
        assertEquals(Uri.parse("https://shop.test/sale?qa_push_id=9"), opened.data)
    }

    @Test
    fun pushOfUnknownTypeOrWithoutLinkIsReadAsNothing() {
        val dispatcher = appDispatcher()
        assertNull(dispatcher.parsePush(mapOf("type" to "survey", "title" to "x")))
        // An upper-case type still parses as LinkPushData, and a blank value leaves its uri null.
        assertNull((dispatcher.parsePush(mapOf("type" to "LINK", "value" to "  ")) as LinkPushData).uri)
    }
}
