/*
 * Drives the payment screen inside the full NavigationActivity against the in-process AppBackend
 * and the SDK's SdkScreens harness. Each test seeds the backend with a bank merchant and one
 * order, then signs the customer in through the app's AuthComponent and starts the activity. It
 * opens PaymentFragment over the visible tab through that tab's router, then either watches the
 * SDK screens or posts SDK results to the main looper. A listener registered on the tab before the
 * screen opens collects the results, so startApp must run before openPayment.
 */
package ru.dalvoza.order.payment.new_payment.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import backend.DataShopEndpoints
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import paymentoption.createOrderPayment
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.MainFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.domain.order.PaymentState
import ru.dalvoza.order.payment.new_payment.presentation.PaymentScreenState
import ru.dalvoza.presentation.base.findRouter
import ru.pridano.customer.R
import spay.sdk.api.MerchantError
import spay.sdk.api.PaymentResult
import spay.sdk.internal.BnplUiState
import spay.sdk.RedirectActivity
import spay.sdk.internal.SdkScreens

/**
 * The payment screen under the real App: an order of the backend replacement that waits for its
 * payment in the bank's app, opened over the home tab as the checkout opens it, starts the payment
 * SDK (pointed at the bank's gateway stand-in) with the order's invoice.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentFragmentTest {

    private val backend by lazy { AppBackend() }
    private val sdk = SdkScreens()

    @After
    fun stop() {
        backend.stop()
        sdk.stop()
    }

    /**
     * Advances real time and the main looper together: each step sleeps 100 ms so background work
     * can finish, then runs what it posted to the main thread; idle(20) waits about two seconds.
     */
    private fun idle(tenths: Int) = repeat(tenths) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Customer u1, signed in, with order 7 waiting for its payment in the bank's app (the shop has its merchant at the bank). */
    private fun signedInWithOrder() {
        val store = backend.server.store
        DataShopEndpoints.setBankMerchant(store, "Bearer merchant-key", "shop")
        backend.put(
            DataShopEndpoints.ORDERS,
            """{"id":"7","number":"A-000007","owner":"u1","state":"NEW","delivery_type":"PICKUP","total":"1500","pay_now":"1500",
               "created":"2026-12-14T10:00:00Z","items":[],"actions":["PAY","CANCEL"],
               "available_payment_options":[{"id":"sber","name":"SberPay","payment_type":{"type":"SBER","action":"SDK"},"available":true,
                 "total":"1500","total_before_discount":"1500","option_discount_amount":"0","pay_now":"1500"}]}"""
        )
        // Saves a session for u1 with a token issued by this same backend store, and blockingAwait
        // makes the session present before the activity starts.
        AuthComponent.Holder.instance!!.authDomain().saveUserSession(store.issueToken("u1"), false).blockingAwait()
    }

    /** Starts the app (on a first start the region is chosen on the region screen); the home tab's shown screen, which takes the payment screen's results. */
    private fun startApp(): Pair<Fragment, MutableList<PaymentState>> {
        // Region 77 goes into the backend before the activity starts, so the region list has a row
        // to pick.
        backend.server.store.table<com.google.gson.JsonObject>("regions")["77"] = JsonParser.parseString(
            """{"id":"77","name":"Москва","latitude":"55.75","longitude":"37.61"}""").asJsonObject
        RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        idle(20)
        // A permission the activity asked for while starting is answered as denied, with the
        // rationale flag set for fine location, instead of staying unanswered.
        shadowOf(activity).lastRequestedPermission?.let { request ->
            shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        idle(20)
        // The region is kept for the whole JVM: a later start in it goes straight to the main screen.
        activity.findViewById<RecyclerView>(R.id.rvRegions)?.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
        idle(20)
        // Exactly one MainFragment must be attached by now, or single() fails. The safe calls on
        // the row click above skip it when no region list is shown.
        val main = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        // The last visible fragment under the main screen is the current tab's shown screen, the
        // one registered below for the payment screen's results.
        val tab = main.fragmentsUnder().last { it.isVisible }
        val results = mutableListOf<PaymentState>()
        // Registered before any payment screen opens, so no result is missed.
        PaymentFragment.paymentResult.setListener(tab) { results += it }
        return tab to results
    }

    /**
     * Opens the payment screen of order 7 over [tab] as the checkout opens it once the order is placed
     * (SelectPaymentMethodStoreFactory's StartPayment), with the order's option chosen or, if not
     * [chosen], to choose one.
     */
    private fun openPayment(tab: Fragment, chosen: Boolean = true): PaymentFragment {
        val order = AuthComponent.Holder.instance!!.orderDomainEntity().getOrderInfo("7").blockingGet()
        // Builds the same PaymentInfo the checkout would, from the order as the app reads it back
        // and its only payment option; single() fails if the order offers more.
        val payment = createOrderPayment(order, order.availablePaymentOptions.single())
        // The unchosen variant copies every field but passes null where the chosen option goes, so
        // the screen starts on its option list.
        val info = if (chosen) payment else PaymentInfo(
            payment.orderId, payment.orderNumber, payment.totalAmount, payment.deliveryType,
            payment.availablePaymentOptions, null, payment.flowType,
        )
        val screen = PaymentFragment.newInstance(info)
        // Dispatching PopToScreen on the tab's router opens the screen the way the checkout does;
        // idle(30) then gives it about three seconds.
        tab.findRouter().dispatch(PopToScreen(screen.fragmentScreen(), false))
        idle(30)
        return screen
    }

    /** Hands [result] to [screen] as its SDK callback does (posted to the main looper). */
    private fun sdkAnswers(screen: PaymentFragment, result: PaymentResult) {
        // The runnable is queued rather than run inline, so the screen handles the result on the
        // main thread after its current work; idle(10) runs it plus a second of follow-up.
        Handler(Looper.getMainLooper()).post(PaymentResultRunnable(result, screen))
        idle(10)
    }

    @Test
    fun `the payment screen of an order starts the SDK's payment of its invoice`() {
        sdk.start()
        sdk.gateway.addCard(7, "Mir", "*7777", priorityCard = true)
        signedInWithOrder()

        val (tab, results) = startApp()
        openPayment(tab)

        val host = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RedirectActivity::class.java.name, host.component!!.className)
        // Blocks until the SDK reaches its card-selection state; the cast then exposes the offered
        // cards.
        val cards = sdk.awaitState { it is BnplUiState.OrderScreenSelectCard } as BnplUiState.OrderScreenSelectCard
        assertEquals("*7777", cards.listOfCards.paymentToolInfo!!.single().cardNumber)
        // The SDK must have been given an invoice id, recognised by its prefix.
        assertTrue(sdk.parts.sPayDataContract.bankInvoiceId().startsWith("invoice-"))
        // The payment screen closes and hands the previous screen its wait for the bank's answer.
        assertTrue(results.single() is PaymentState.AwaitPayment)
    }

    @Test
    fun `the SDK's answers reach the payment screen as its view model names them`() {
        signedInWithOrder()
        val (tab, results) = startApp()
        val screen = openPayment(tab, chosen = false)
        val options = screen.viewModel.screenStates.value.screenStateValue as PaymentScreenState.ChoosePaymentOption
        assertEquals("SberPay", options.paymentOptions.single().title)

        val shown = mutableListOf<PaymentScreenState>()
        // Subscribed after opening, so only the states caused by the SDK answers below are
        // recorded.
        screen.viewModel.screenStates.subscribe { shown += it.screenStateValue }

        // The bank's refusal, as the gateway stand-in words it for an unpaid invoice: the screen shows it.
        sdkAnswers(screen, PaymentResult.Error(MerchantError.PaymentFailed("Оплата не прошла")))
        val refused = shown.filterIsInstance<PaymentScreenState.Error>().single()
        assertEquals("Оплата не прошла", refused.error.message)
        // A refusal keeps the screen open, so nothing is handed back to the tab.
        assertTrue(results.isEmpty())

        // The customer cancels in the SDK: the payment screen closes as cancelled.
        sdkAnswers(screen, PaymentResult.Cancel)
        assertTrue(results.single() is PaymentState.Cancelled)
        assertTrue(tab.fragmentsUnder().none { it is PaymentFragment && it.isAdded })

        // Paid: the payment is complete.
        val next = openPayment(tab, chosen = false)
        sdkAnswers(next, PaymentResult.Success)
        assertTrue(results.last() is PaymentState.Success)
    }
}
