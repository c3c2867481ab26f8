package spay.sdk.internal

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import gateway.PaymentGatewayServer
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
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
import spay.sdk.api.MerchantError
import spay.sdk.api.PaymentResult
import spay.sdk.api.SPayStage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class OrderFragmentTest {
    private val gateway = PaymentGatewayServer()
    private val app = RuntimeEnvironment.getApplication()
    private val sdk = SPaySdkApp.getInstance()
    private val results = LinkedBlockingQueue<PaymentResult>()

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

    /** Starts paying the invoice of a customer with two cards and shows the payment screen once the cards are had. */
    private fun openPaymentScreen(): Pair<FragmentActivity, OrderFragment> {
        gateway.setMerchant("Магазин")
        gateway.addCard(1, "Visa", "*1111", priorityCard = true)
        gateway.addCard(2, "Мир", "*2222", priorityCard = false)
        sdk.payWithBankInvoiceId(app, "Bearer test", "shop", "invoice-1", "42", app.packageName) { results.add(it) }
        runBlocking { withTimeout(10_000) { sdk.components!!.storage.getStateFlow().first { it.state is BnplUiState.OrderScreenSelectCard } } }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = OrderFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        idle(Duration.ZERO)
        return activity to screen
    }

    private fun idle(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    @Test
    fun `the payment screen shows the merchant and the customer's cards, and paying hands the gateway's answer to the app`() {
        val binding = openPaymentScreen().second.binding

        assertEquals("Магазин", binding.merchantName.text.toString())
        assertEquals(View.VISIBLE, binding.spaySloClCompoundWallet.visibility)
        assertEquals("Visa", binding.spaySloTvWalletAmount.text.toString())
        assertEquals("•• 1111 и ещё 1 карта", binding.spaySloTvWalletCardInfo.text.toString())
        assertEquals(View.VISIBLE, binding.spaySloCompoundWalletIvMoreCards.visibility)
        assertTrue(binding.clickableView.isClickable)
        binding.spaySloСvBtnPay.performClick()

        assertEquals("Оплата не прошла", ((results.poll(10, TimeUnit.SECONDS) as PaymentResult.Error).merchantError as MerchantError.PaymentFailed).description)
        idle(Duration.ZERO)
        assertEquals("the order is not paid", binding.errorText.text.toString())
    }

    @Test
    fun `a card chosen from the list becomes the payment's card on the payment screen`() {
        val (activity, screen) = openPaymentScreen()

        screen.binding.spaySloCvCardSelectionButton.performClick()
        idle(Duration.ZERO)
        val list = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as CardSelectionFragment).binding.list
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(Duration.ofMillis(350))
        activity.supportFragmentManager.popBackStackImmediate()
        idle(Duration.ZERO)

        assertEquals(View.VISIBLE, screen.binding.spaySloClSelectedCard.visibility)
        assertEquals("Мир", screen.binding.spaySloTvCardName.text.toString())
        assertEquals("•• 2222", screen.binding.spaySloTvCardNumber.text.toString())
    }
}
