/*
 * Drives the OTP screen of the payment sheet through SdkScreens against a local
 * PaymentGatewayServer, with the ru qualifier selecting Russian resources so the shown texts can
 * be compared. setUp initializes the SDK and tearDown stops the server. openOtpScreen pays an
 * invoice with one priority card and clicks pay. submit types a code, confirms it and returns the
 * next OneTimePassword result.
 */
package spay.sdk.internal

import android.app.Application
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import spay.sdk.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class OtpFragmentTest {
    private val screens = SdkScreens()
    private val app = screens.app

    @Before
    fun setUp() = screens.start()

    @After
    fun tearDown() = screens.stop()

    /** Pays the invoice with the customer's card: the gateway sends a code to [PHONE] and the sheet shows the OTP screen. */
    private fun openOtpScreen(): OtpFragment {
        screens.gateway.addCard(1, "Visa", "*1111", priorityCard = true)
        screens.payInvoice()
        screens.showSdk().binding.spaySloСvBtnPay.performClick()
        return screens.sheetScreen { it is BnplUiState.OneTimePassword } as OtpFragment
    }

    private fun OtpFragment.submit(code: String): OtpResult {
        binding.codeInput.setText(code)
        // Advancing the main looper by 500 ms lets the screen handle the typed text before the
        // click.
        screens.idle(Duration.ofMillis(500))
        val before = screens.parts.storage.getState().state
        binding.confirmButton.performClick()
        // The identity check skips the OneTimePassword state stored before the click, so the
        // result is the one this confirm produced.
        val result = (screens.awaitState { it is BnplUiState.OneTimePassword && it !== before } as BnplUiState.OneTimePassword).state
        screens.idle()
        return result
    }

    @Test
    fun `the OTP screen sends the typed code and shows the gateway's word on it`() {
        screens.gateway.setOtpCode("1234")
        val screen = openOtpScreen()
        // Nothing is typed yet, so confirm starts disabled.
        assertFalse(screen.binding.confirmButton.isEnabled)

        assertEquals(PHONE, (screen.submit("9999") as OtpResult.ConfirmWrongCode).phone)
        assertEquals("Неверный код", screen.binding.codeInput.error.toString())
        // A wrong code clears the input and marks it with the error text and colour.
        assertEquals("", screen.binding.codeInput.text.toString())
        assertEquals(app.getColor(R.color.spay_otp_error), screen.binding.codeInput.currentTextColor)

    }

    @Test
    fun `a new code can be asked only once the timer has run out, and the gateway sends it again`() {
        val timer = openOtpScreen().binding.timerText

        assertEquals("Новый код можно получить через 45 секунд", timer.text.toString())
        assertFalse(timer.isClickable)
        // Looper time, not real time, runs the 45-second countdown to its end.
        screens.idle(Duration.ofSeconds(45))

        assertEquals("Получить новый код", timer.text.toString())
        assertTrue(timer.isClickable)
        timer.performClick()
        screens.awaitState { it is BnplUiState.OneTimePassword }
        assertEquals(2, screens.gateway.calls.count { it == "/sdk-gateway/v1/createOtp" })
    }

    private companion object {
        const val PHONE = "+7 *** ***-**-00"
    }
}
