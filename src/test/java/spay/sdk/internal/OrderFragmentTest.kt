/*
 * Exercises the SDK's payment bottom sheet through SdkScreens under the Russian locale qualifier,
 * so the strings shown come from the Russian resources. setUp starts the SDK, and each test makes
 * the gateway serve a merchant and two cards, starts paying an invoice, then works the sheet. The
 * tests cover the pay button with the OTP screen, the instalment toggle, the loading overlay
 * driven directly through the reducer, and picking a card from the list. Payment results reach the
 * test through a blocking queue.
 */
package spay.sdk.internal

import android.app.Application
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import spay.sdk.api.MerchantError
import spay.sdk.api.PaymentResult
import spay.sdk.domain.model.response.ErrorEntity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class OrderFragmentTest {
    private val screens = SdkScreens()
    /**
     * Filled by the payment callback, possibly on another thread; poll waits for an entry.
     */
    private val results = LinkedBlockingQueue<PaymentResult>()

    @Before
    fun setUp() = screens.start()

    @After
    fun tearDown() = screens.stop()

    /** Starts paying the invoice of a customer with two cards and waits until the cards are had. */
    private fun payInvoice() {
        screens.gateway.setMerchant("Магазин")
        // The first card is marked as priority, so the sheet opens with it as the payment's card.
        screens.gateway.addCard(1, "Visa", "*1111", priorityCard = true)
        screens.gateway.addCard(2, "Мир", "*2222", priorityCard = false)
        screens.payInvoice { results.add(it) }
    }

    private fun openPaymentScreen(): OrderFragment {
        payInvoice()
        return screens.show(OrderFragment())
    }

    @Test
    fun `paying an invoice opens the sheet expanded on the merchant and the cards, the card is confirmed with the OTP code, and the gateway's answer goes to the app and to the payment screen`() {
        payInvoice()
        val screen = screens.showSdk()
        val binding = screen.binding

        // The sheet's dialog must open fully expanded.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, ((screen.requireParentFragment() as SdkFlowBottomSheetFragment).requireDialog() as BottomSheetDialog).behavior.state)

        assertEquals("Магазин", binding.merchantName.text.toString())
        assertEquals(View.VISIBLE, binding.spaySloClCompoundWallet.visibility)
        assertEquals("Visa", binding.spaySloTvWalletAmount.text.toString())
        // Shows the masked last digits of the chosen card plus the count of the other cards, here
        // one.
        assertEquals("•• 1111 и ещё 1 карта", binding.spaySloTvWalletCardInfo.text.toString())
        assertEquals(View.VISIBLE, binding.spaySloCompoundWalletIvMoreCards.visibility)
        assertTrue(binding.clickableView.isClickable)
        // The code is set on the gateway before paying, so the code typed below is accepted.
        screens.gateway.setOtpCode("1234")
        binding.spaySloСvBtnPay.performClick()
        val otp = screens.sheetScreen { it is BnplUiState.OneTimePassword } as OtpFragment
        assertTrue(results.isEmpty())
        otp.binding.codeInput.setText("1234")
        // Lets the input change settle before confirming.
        screens.idle(Duration.ofMillis(500))
        otp.binding.confirmButton.performClick()

        // The invoice isn't paid, so the app gets PaymentFailed, and the order screen then shows
        // the gateway's message.
        assertEquals("Оплата не прошла", ((results.poll(10, TimeUnit.SECONDS) as PaymentResult.Error).merchantError as MerchantError.PaymentFailed).description)
        val order = screens.sheetScreen { it is BnplUiState.ShowPayResultError } as OrderFragment
        assertEquals("the order is not paid", order.binding.errorText.text.toString())
    }

    @Test
    fun `instalments turned on at the payment screen and then refused by the gateway bring the payment without them`() {
        // Starts with the instalment plan enabled, after the plain start already done in setUp.
        screens.start(enableBnplPlan = true)
        screens.gateway.setBnplAvailable(true)
        screens.gateway.setBnplButton("Частями", "4 платежа")
        payInvoice()
        val binding = screens.showSdk().binding
        assertEquals(View.VISIBLE, binding.bnplButton.visibility)

        binding.spaySloCompositeBtnBnpl.performClick()
        screens.idle()
        assertEquals("Оплата частями включена", binding.subtitle.text.toString())
        // Switched off after the toggle, so the pay request is refused and the flow moves to the
        // pay-without-instalments state.
        screens.gateway.setBnplAvailable(false)
        binding.spaySloСvBtnPay.performClick()

        assertTrue(screens.sheetScreen { it is BnplUiState.PayWithoutBnpl } is app.di3.RetryWithoutBnplFragment)
        assertTrue((screens.parts.storage.getState().state as BnplUiState.PayWithoutBnpl).continuePaymentClickAction != null)
    }

    @Test
    fun `while a step of the payment runs the loading screen covers the payment screen, and goes with the step's answer`() {
        payInvoice()
        val order = screens.showSdk()

        // Events go straight to the reducer, without the gateway, to drive the loading overlay on
        // its own.
        screens.parts.sPaySdkReducer.handle(PaymentEvent.ShowLoadingScreenEvent(PaymentOrderError.PaymentLoading(0)))
        val loading = screens.loadingScreen() as LoadingFragment
        assertEquals("Проводим оплату…", loading.binding.label.text.toString())
        screens.parts.sPaySdkReducer.handle(PaymentEvent.HandlePayResultEvent(PaymentState.Error(ErrorEntity.Unknown)))

        // After the result event the overlay must be gone, and the very same OrderFragment
        // instance shows the error.
        assertNull(screens.loadingScreen())
        assertSame(order, screens.sheetScreen { it is BnplUiState.ShowPayResultError })
    }

    @Test
    fun `a card chosen from the list becomes the payment's card on the payment screen`() {
        val screen = openPaymentScreen()
        // The card list opens in the activity's content container, outside the sheet.
        val fragments = screens.host.get().supportFragmentManager

        screen.binding.spaySloCvCardSelectionButton.performClick()
        screens.idle()
        val list = (fragments.findFragmentById(android.R.id.content) as CardSelectionFragment).binding.list
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        screens.idle(Duration.ofMillis(350))
        // Popping the list off the back stack brings the payment screen back, which must now show
        // the second card.
        fragments.popBackStackImmediate()
        screens.idle()

        assertEquals(View.VISIBLE, screen.binding.spaySloClSelectedCard.visibility)
        assertEquals("Мир", screen.binding.spaySloTvCardName.text.toString())
        assertEquals("•• 2222", screen.binding.spaySloTvCardNumber.text.toString())
    }
}
