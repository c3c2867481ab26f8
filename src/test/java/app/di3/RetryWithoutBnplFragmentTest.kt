package app.di3

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import gateway.PaymentGatewayServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import spay.sdk.SPayCallbackHolder
import spay.sdk.SPaySdkApp
import spay.sdk.api.PaymentTokenResult
import spay.sdk.api.SPayStage
import spay.sdk.domain.model.response.PaymentTokenResponseBody
import spay.sdk.internal.BnplUiState
import spay.sdk.internal.PaymentEvent
import spay.sdk.internal.PaymentResult2

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RetryWithoutBnplFragmentTest {
    private val gateway = PaymentGatewayServer()
    private val sdk = SPaySdkApp.getInstance()

    @After
    fun tearDown() {
        SPayCallbackHolder.Callbacks.paymentTokenCallback = null
        System.clearProperty(SPaySdkApp.GATEWAY_URL_PROPERTY)
        gateway.shutdown()
    }

    @Test
    fun `a token had without the instalments is handed to the app from the retry screen, whose other card starts over`() {
        System.setProperty(SPaySdkApp.GATEWAY_URL_PROPERTY, gateway.start().toString())
        sdk.initialize(RuntimeEnvironment.getApplication(), true, SPayStage.SandboxRealBankApp) {}
        val tokens = ArrayList<PaymentTokenResult>()
        SPayCallbackHolder.Callbacks.paymentTokenCallback = { tokens.add(it) }
        val parts = sdk.components!!
        parts.sPaySdkReducer.handle(PaymentEvent.HandlePayTokenResultEvent(PaymentResult2.Success(PaymentTokenResponseBody("token-1"), isBnplChecked = true)))
        val screen = RetryWithoutBnplFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        screen.binding.firstCard.performClick()
        assertEquals(listOf(PaymentTokenResult.Success("token-1")), tokens)

        screen.binding.secondCard.performClick()
        assertEquals(BnplUiState.Idle, parts.storage.getState().state)
    }
}
