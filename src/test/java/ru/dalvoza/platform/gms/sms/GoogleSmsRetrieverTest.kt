package ru.dalvoza.platform.gms.sms

import android.content.Intent
import android.os.Looper
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The SMS retriever group: a retrieved SMS broadcast reaches listenForSms, and the receiver goes with the subscription. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GoogleSmsRetrieverTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun retrieverReceivers() = shadowOf(app).registeredReceivers
        .filter { it.broadcastReceiver is SmsBroadcastReceiver }

    @Test
    fun `a retrieved SMS reaches listenForSms, and the receiver goes when the subscription ends`() {
        val retriever = GoogleSmsRetriever(app)
        val unheard = retriever.listenForSms.test()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, retrieverReceivers().size)
        unheard.dispose()
        assertTrue(retrieverReceivers().isEmpty())

        val sms = retriever.listenForSms.test()
        shadowOf(Looper.getMainLooper()).idle()
        sms.assertEmpty()
        // Play services, the real sender, holds SmsRetriever.SEND_PERMISSION; here the app sends in its place.
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        app.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> 1234 is your code")
        )
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).denyPermissions(SmsRetriever.SEND_PERMISSION)

        sms.assertResult("<#> 1234 is your code")
        assertTrue(retrieverReceivers().isEmpty())
    }
}
