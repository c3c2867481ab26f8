package spay.sdk.internal

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import gateway.PaymentGatewayServer
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import spay.sdk.SPaySdkApp
import spay.sdk.api.SPayStage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class OtpFragmentTest {
    private val gateway = PaymentGatewayServer()
    private val app = RuntimeEnvironment.getApplication()
    private val sdk = SPaySdkApp.getInstance()

    @Before
    fun setUp() {
        System.setProperty(SPaySdkApp.GATEWAY_URL_PROPERTY, gateway.start().toString())
        sdk.initialize(app, false, SPayStage.SandboxRealBankApp) {}
    }

    @After
    fun tearDown() {
        System.clearProperty(SPaySdkApp.GATEWAY_URL_PROPERTY)
        gateway.shutdown()
    }

    /** Starts paying the invoice and, once its session is open, shows the OTP screen for a code sent to [PHONE]. */
    private fun openOtpScreen(): OtpFragment {
        gateway.addCard(1, "Visa", "*1111", priorityCard = true)
        sdk.payWithBankInvoiceId(app, KEY, "shop", INVOICE, "42", app.packageName) {}
        val parts = sdk.components!!
        awaitState { it is BnplUiState.OrderScreenSelectCard }
        parts.sPaySdkReducer.handle(PaymentEvent.HandleCreateOtpSdkResult(OtpResult.CreateOtpSuccess(PHONE), 30_000L))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = OtpFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle(Duration.ZERO)
        return fragment
    }

    private fun awaitState(test: (BnplUiState) -> Boolean): BnplUiState = runBlocking {
        withTimeout(10_000) { sdk.components!!.storage.getStateFlow().first { test(it.state) } }.state
    }

    private fun idle(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    private fun OtpFragment.submit(code: String): OtpResult {
        binding.codeInput.setText(code)
        idle(Duration.ofMillis(500))
        val before = sdk.components!!.storage.getState().state
        binding.confirmButton.performClick()
        val result = (awaitState { it is BnplUiState.OneTimePassword && it !== before } as BnplUiState.OneTimePassword).state
        idle(Duration.ZERO)
        return result
    }

    @Test
    fun `the OTP screen sends the typed code and shows the gateway's word on it`() {
        gateway.setOtpCode("1234")
        val screen = openOtpScreen()
        assertFalse(screen.binding.confirmButton.isEnabled)

        assertEquals(PHONE, (screen.submit("9999") as OtpResult.ConfirmWrongCode).phone)
        assertEquals("Неверный код", screen.binding.codeInput.error.toString())
        assertEquals("", screen.binding.codeInput.text.toString())

        assertEquals(OtpResult.ConfirmSuccess(PHONE), screen.submit("1234"))
    }

    @Test
    fun `a new code can be asked only once the timer has run out`() {
        val screen = openOtpScreen()
        val timer = screen.binding.timerText

        assertEquals("Новый код можно получить через 30 секунд", timer.text.toString())
        assertFalse(timer.isClickable)
        idle(Duration.ofSeconds(30))

        assertEquals("Получить новый код", timer.text.toString())
        assertTrue(timer.isClickable)
        timer.performClick()
        assertEquals(BnplUiState.Refresh, sdk.components!!.storage.getState().state)
    }

    private companion object {
        const val KEY = "Bearer test"
        const val INVOICE = "invoice-1"
        const val PHONE = "+70000000000"
    }
}
