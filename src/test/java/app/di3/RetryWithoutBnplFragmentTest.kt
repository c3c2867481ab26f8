/*
 * Runs the payment SDK screens with the instalment plan enabled and feeds the reducer a successful
 * token result that had the instalments ticked. It then shows the retry fragment and checks its
 * two cards: the first hands the token to the app's callback, and the second resets the BNPL state
 * to Idle.
 */
package app.di3

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import spay.sdk.SPayCallbackHolder
import spay.sdk.api.PaymentTokenResult
import spay.sdk.domain.model.response.PaymentTokenResponseBody
import spay.sdk.internal.BnplUiState
import spay.sdk.internal.PaymentEvent
import spay.sdk.internal.PaymentResult2
import spay.sdk.internal.SdkScreens

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RetryWithoutBnplFragmentTest {
    private val screens = SdkScreens()

    @After
    fun tearDown() {
        // The callback lives in a static slot, so it is cleared after each test.
        SPayCallbackHolder.Callbacks.paymentTokenCallback = null
        screens.stop()
    }

    @Test
    fun `a token had without the instalments is handed to the app from the retry screen, whose other card starts over`() {
        screens.start(enableBnplPlan = true)
        val tokens = ArrayList<PaymentTokenResult>()
        // Collects every token handed to the app, so the number of deliveries is checked as well
        // as their value.
        SPayCallbackHolder.Callbacks.paymentTokenCallback = { tokens.add(it) }
        screens.parts.sPaySdkReducer.handle(PaymentEvent.HandlePayTokenResultEvent(PaymentResult2.Success(PaymentTokenResponseBody("token-1"), isBnplChecked = true)))
        val screen = screens.show(RetryWithoutBnplFragment())

        screen.binding.firstCard.performClick()
        // Exactly one result, carrying the same token string, reaches the callback.
        assertEquals(listOf(PaymentTokenResult.Success("token-1")), tokens)

        screen.binding.secondCard.performClick()
        // The storage's state is back at Idle after the second card.
        assertEquals(BnplUiState.Idle, screens.parts.storage.getState().state)
    }
}
