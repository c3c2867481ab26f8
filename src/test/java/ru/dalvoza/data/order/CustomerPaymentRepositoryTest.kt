/*
 * Pays order "7" in the bank's app by running the shop's checkout through CustomerPaymentUseCase
 * and passing the returned settings to the payment SDK. The backend is seeded with the order in
 * `init`. The SDK's in-process screens are started only where the payment should go through, and
 * both backend and screens are stopped after each test. The first test registers the shop's
 * merchant key at the bank, pays, and waits for the card-selection screen. The second leaves the
 * merchant out and expects the checkout to be refused.
 */
package ru.dalvoza.data.order

import android.app.Application
import appinfo.ApplicationInfo
import backend.DataShopEndpoints
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.ServerException
import ru.dalvoza.domain.order.SberbankPaymentSettings
import ru.dalvoza.domain.payment.CustomerPaymentUseCase
import serialization.JsonSerializer
import spay.sdk.SPaySdkApp
import spay.sdk.internal.BnplUiState
import spay.sdk.internal.SdkScreens

/** The order's payment in the bank's app: the shop's checkout gives the invoice that the payment SDK pays. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomerPaymentRepositoryTest {
    private val backend = ShopBackend()
    /**
     * The SDK's screens and gateway; `start()` and `stop()` bracket their use.
     */
    private val sdk = SdkScreens()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The ApplicationInfo is a dynamic proxy that answers null to every call.
     */
    private val checkoutSberbank = CustomerPaymentUseCase(
        CustomerPaymentRepository(Network(context, JsonSerializer()), backend.retrofit.create(OrderCheckoutApi::class.java), RxSchedulers()),
        Proxy.newProxyInstance(ApplicationInfo::class.java.classLoader, arrayOf(ApplicationInfo::class.java)) { _, _, _ -> null } as ApplicationInfo,
    )

    init {
        // A new guest order with id "7", the id that `checkout()` asks to pay.
        backend.put(DataShopEndpoints.ORDERS, """{"id":"7","number":"A-000007","owner":"guest","state":"NEW"}""")
    }

    @After
    fun stop() {
        backend.stop()
        sdk.stop()
    }

    /** What the payment screen's store asks for once the customer chooses the bank's app. */
    private fun checkout() =
        checkoutSberbank.execute(CustomerPaymentUseCase.Params("7", "sber", "app://orders/7")).blockingGet() as SberbankPaymentSettings

    @Test
    fun `the invoice of the order's checkout opens in the payment SDK`() {
        // Gives the shop a merchant key at the bank; the second argument is left null.
        DataShopEndpoints.setBankMerchant(backend.server.store, "Bearer merchant-key", null)
        sdk.start()
        // The priority card is the one expected on the selection screen.
        sdk.gateway.addCard(7, "Mir", "*7777", priorityCard = true)

        val settings = checkout()
        // As PaymentFragment.openSberonlinePayment hands them to the SDK.
        SPaySdkApp.getInstance().payWithBankInvoiceId(
            context, settings.apiKey, settings.merchantLogin, settings.bankInvoiceId, settings.paymentId, context.packageName,
        ) {}
        // Waits until the SDK reaches the card-selection state, which shows that the invoice was
        // accepted.
        val cards = sdk.awaitState { it is BnplUiState.OrderScreenSelectCard } as BnplUiState.OrderScreenSelectCard

        assertEquals("Bearer merchant-key", settings.apiKey)
        // The payment id holds no hyphens.
        assertFalse(settings.paymentId.contains('-'))
        // The SDK received exactly the invoice id that the checkout returned.
        assertEquals(settings.bankInvoiceId, sdk.parts.sPayDataContract.bankInvoiceId())
        assertEquals("*7777", cards.listOfCards.paymentToolInfo!!.single().cardNumber)
    }

    @Test
    fun `without the shop's merchant at the bank the bank payment is refused`() {
        // No merchant is registered here, so the checkout ends in a ServerException.
        val error = assertThrows(ServerException::class.java) { checkout() }

        assertEquals("Payment in the bank's app is not available", error.message)
        // The refusal names the payment option as its field.
        assertEquals("payment_option", error.field)
    }
}
