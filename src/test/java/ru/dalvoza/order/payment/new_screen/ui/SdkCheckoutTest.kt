/*
 * Runs a whole purchase through the app's cart tab, its payment screen and the bank SDK's sheet.
 * The test first fills the backend's store with a customer, a product in stock, a payment option
 * that hands off to the SDK and the merchant settings, and gives the SDK's gateway a card,
 * instalments and a one-time code. The backend and sdk fields are shared between the test and
 * stop(). stop() destroys the activity, resumes frames and drains the main looper before it shuts
 * both servers down. While the test runs the Choreographer stays paused, so frames advance only
 * when idleUntil or settle moves the clock.
 */
package ru.dalvoza.order.payment.new_screen.ui

import android.os.Looper
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.delivery2.DeliveryMode
import backend.DataShopEndpoints
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import delivery2.DeliveryAddress
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.CustomerNavigationBarView
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.shown
import ru.dalvoza.data.startToMain
import ru.dalvoza.data.viewModel
import ru.dalvoza.domain.order.Address
import ru.dalvoza.order.payment.changeaddress.ui.ChangeAddressFragment
import ru.dalvoza.order.payment.changeaddress.ui.DeliveryAddressResult
import ru.dalvoza.order.payment.new_screen.presentation.PaymentState
import ru.dalvoza.presentation.CartComponent
import ru.dalvoza.presentation.CartState
import ru.dalvoza.ui.CartFragment
import ru.pridano.customer.R
import spay.sdk.internal.BnplUiState
import spay.sdk.internal.OtpFragment
import spay.sdk.internal.SdkScreens
import app.model.address.Address as AddressDetails

/**
 * Paying for an order through the bank's payment SDK from the cart's checkout, under the real App over the backend
 * replacement and the bank gateway's stand-in: the order, placed with the bank's option, shows paid once the bank
 * has the payment.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ru")
class SdkCheckoutTest {
    /**
     * Lazy, so the server starts on first use; stop() touches it as well, so it always exists by
     * teardown.
     */
    private val backend by lazy { AppBackend() }
    private val sdk = SdkScreens()
    /**
     * Null until startToMain returns; if the test fails earlier, the ?. chain in stop() skips the
     * activity teardown.
     */
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // The activity goes first so its screens stop calling the backend. The Choreographer is
        // then unpaused, because the paused flag is Robolectric's global state, and the looper is
        // drained. Only after that are the servers stopped, so no posted work reaches a closed
        // server.
        app?.pause()?.stop()?.destroy()
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
        sdk.stop()
    }

    /** A few frames with the clock moving (an endless loader animation keeps the looper from ever being idle). */
    private fun settle() = idleUntil(steps = 10, clock = true) { false }

    @Test
    fun `an order placed with the bank's option is paid in the SDK's sheet, after a wrong code, and shows paid`() {
        // Instalments are enabled before the gateway is set up. The gateway gets a priority card,
        // instalment availability, the instalment button's texts and the code that the second
        // submit enters.
        sdk.start(enableBnplPlan = true)
        sdk.gateway.addCard(7, "Mir", "*7777", priorityCard = true)
        sdk.gateway.setBnplAvailable(true)
        sdk.gateway.setBnplButton("Частями", "4 платежа")
        sdk.gateway.setOtpCode("1234")
        val store = backend.server.store
        // Written straight into the server's users table under the id "u1", which startToMain
        // signs in with.
        store.table<JsonObject>("users")["u1"] = JsonParser.parseString(
            """{"id":"u1","phone":"+79001234567","first_name":"Anna","last_name":"Ivanova","gender":"FEMALE","balance":"0","products":[]}""").asJsonObject
        backend.put(DataShopEndpoints.PRODUCTS, """{"id":"p1","name":"Ring","price":"100","size_properties":[{"size":"M"}]}""")
        // Three items of size M, the size that setDeliveryOptions passes along with p1 below.
        DataShopEndpoints.setStock(store, "p1", "M", 3)
        // The id "sber" is what the payment screen's method is picked by later; the SDK action
        // sends the order into the bank's sheet.
        backend.put(DataShopEndpoints.PAYMENT_OPTIONS, """{"id":"sber","name":"SberPay","payment_type":{"type":"SBER","action":"SDK"}}""")
        // The merchant's gateway address is the SDK gateway's own url, so the app's bank calls
        // land on sdk.gateway.
        DataShopEndpoints.setBankMerchant(store, "Bearer merchant-key", "shop", sdk.gateway.url.toString())
        // blockingAwait makes sure the delivery options are stored before the app is started.
        AuthComponent.Holder.instance!!.cartDomain().setDeliveryOptions(true, true, "M", "p1").blockingAwait()

        // The cart tab's checkout: courier delivery to an address handed back by the change-address screen, the bank's option.
        val main = backend.startToMain("u1").also { app = it }.main
        // Frames are held from here on; each idleUntil with clock = true moves time forward in
        // steps.
        ShadowChoreographer.setPaused(true)
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.CART)
        // onApplyOrderClick exists only on the Ready state, so the test waits for both the cart
        // screen and that state.
        idleUntil(clock = true) { main.shown<CartFragment>()?.let(::cartState) is CartState.Ready }
        (cartState(main.shown<CartFragment>()!!) as CartState.Ready).onApplyOrderClick()
        idleUntil(clock = true) { main.shown<SelectPaymentMethodFragment>()?.viewModel?.state?.value is PaymentState.Ready }
        val checkout = main.shown<SelectPaymentMethodFragment>()!!
        // The state is read fresh on each call because every action replaces the flow's Ready
        // value.
        fun ready() = checkout.viewModel.state.value as PaymentState.Ready
        ready().updateSelectedTabs(DeliveryMode.StandardMode)
        settle()
        // Hands the checkout a courier address as if the change-address screen had returned one;
        // settle lets the checkout take it in before the payment method is chosen.
        ChangeAddressFragment.deliveryAddressResult.setResult(checkout, DeliveryAddressResult(
            DeliveryAddressResult.Result.OnDeliveryAddress(DeliveryAddress(Address("Tverskaya 1"), AddressDetails("5", "1", "2", "")), null)))
        settle()
        ready().onPaymentMethodSelected(ready().paymentMethods.single { it.id == "sber" })
        settle()
        // Places the order with the bank's option, which opens the SDK's flow.
        ready().onApplyOrderClick()

        // The SDK's sheet with the customer's card; instalments switched on, then paid.
        idleUntil(clock = true) { sdk.parts.storage.getState().state is BnplUiState.OrderScreenSelectCard }
        val cards = sdk.parts.storage.getState().state as BnplUiState.OrderScreenSelectCard
        assertEquals("*7777", cards.listOfCards.paymentToolInfo!!.single().cardNumber)
        val sheet = sdk.showSdk().binding
        sheet.spaySloCompositeBtnBnpl.performClick()
        // The SDK's own idle runs the instalment toggle before the subtitle is read.
        sdk.idle()
        assertEquals("Оплата частями включена", sheet.subtitle.text.toString())
        sheet.spaySloСvBtnPay.performClick()
        idleUntil(clock = true) { sdk.sheetScreen() is OtpFragment }
        val otp = sdk.sheetScreen() as OtpFragment
        fun submit(code: String) {
            otp.binding.codeInput.setText(code)
            // Half a second of SDK time passes between typing and confirming, so the input's
            // handling runs before the click.
            sdk.idle(Duration.ofMillis(500))
            otp.binding.confirmButton.performClick()
        }
        // A code that differs from the gateway's "1234", so the field shows an error and the sheet
        // stays open.
        submit("9999")
        idleUntil(clock = true) { otp.binding.codeInput.error != null }
        assertEquals("Неверный код", otp.binding.codeInput.error.toString())
        // The bank has the money: its gateway answers the invoice as paid (a stand-in's own answer is always unpaid).
        sdk.gateway.markPaid(sdk.parts.sPayDataContract.bankInvoiceId())
        submit("1234")
        // Dismissed is the SDK state after the sheet closes.
        idleUntil(clock = true) { sdk.parts.storage.getState().state is BnplUiState.Dismissed }

        // The checkout shows the order; pulled to refresh once the sheet is gone, it is paid and collecting.
        settle()
        // After the sheet closes, the checkout shows the order's details. SwipeRefreshLayout keeps
        // its listener in the private field mListener, so reflection calls onRefresh directly, as
        // a pull would, with no drag gesture.
        val details = checkNotNull(main.shown<OrderDetailsFragment>()) { "no order shown" }
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(details.views.srlOrder) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil(clock = true) { details.views.tvPriceTitle.text.toString() == "Оплачено" }
        // Both labels are compared as one pair, so a failure shows the two texts together.
        assertEquals("Оплачено" to "Собирается", details.views.tvPriceTitle.text.toString() to details.views.tvOrderState.text.toString())
        // The pay group is hidden once the order is paid.
        assertEquals(View.GONE, details.views.gPay.visibility)
    }

    /** The cart screen's state (its view model is private). */
    private fun cartState(cart: CartFragment): CartState =
        cart.viewModel<CartComponent>().state.value
}
