/*
 * Tests call start first and stop last. start hands the server's URL to SPaySdkApp through a
 * system property and initializes the singleton SDK; stop clears the property and shuts the server
 * down. States are awaited from the SDK's storage, while idle advances Robolectric's main looper
 * so fragment transactions and timers run. showSdk must come before sheetScreen and loadingScreen,
 * which read the sheet it records.
 */
package spay.sdk.internal

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import gateway.PaymentGatewayServer
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import spay.sdk.R
import spay.sdk.RedirectActivity
import spay.sdk.SPaySdkApp
import spay.sdk.api.PaymentResult
import spay.sdk.api.SPayStage

/**
 * The SDK pointed at the gateway stand-in, paying an invoice, with its screens shown in the SDK's
 * host ([showSdk]) or, one at a time, in a plain activity.
 */
internal class SdkScreens {
    val gateway = PaymentGatewayServer()
    val app = RuntimeEnvironment.getApplication()
    val sdk = SPaySdkApp.getInstance()
    /**
     * The !! throws while the SDK has no components, such as before initialize.
     */
    val parts get() = sdk.components!!
    lateinit var host: ActivityController<FragmentActivity>
    /**
     * lazy starts the server once, on the first start call, and reuses its URL after that.
     */
    private val gatewayUrl by lazy { gateway.start().toString() }

    fun start(enableBnplPlan: Boolean = false) {
        System.setProperty(SPaySdkApp.GATEWAY_URL_PROPERTY, gatewayUrl)
        sdk.initialize(app, enableBnplPlan, SPayStage.SandboxRealBankApp) {}
    }

    fun stop() {
        System.clearProperty(SPaySdkApp.GATEWAY_URL_PROPERTY)
        gateway.shutdown()
    }

    /** Starts paying the invoice and waits until the customer's cards are had. */
    fun payInvoice(callback: (PaymentResult) -> Unit = {}) {
        sdk.payWithBankInvoiceId(app, "Bearer test", "shop", "invoice-1", "42", app.packageName, callback)
        awaitState { it is BnplUiState.OrderScreenSelectCard }
    }

    fun awaitState(test: (BnplUiState) -> Boolean): BnplUiState = runBlocking {
        // Ten seconds without a matching state ends the wait with a timeout, which fails the test.
        withTimeout(10_000) { parts.storage.getStateFlow().first { test(it.state) } }.state
    }

    /** The SDK's host that paying started, and the order screen in its sheet. */
    fun showSdk(): OrderFragment {
        // Paying starts RedirectActivity from the application and Robolectric records that intent,
        // so payInvoice must run first; nextStartedActivity also consumes the intent.
        val activity = Robolectric.buildActivity(RedirectActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        // single() fails unless the host holds exactly one fragment.
        sheet = activity.supportFragmentManager.fragments.single() as SdkFlowBottomSheetFragment
        return sheetScreen() as OrderFragment
    }

    private lateinit var sheet: SdkFlowBottomSheetFragment

    /** The screen that the sheet shows once the payment comes to a state that [test] accepts. */
    fun sheetScreen(test: (BnplUiState) -> Boolean = { true }): Fragment {
        awaitState(test)
        // Idling after the wait lets the sheet swap in the screen for the new state before the
        // container is read.
        idle()
        return sheet.childFragmentManager.findFragmentById(R.id.spay_sdk_flow_container)!!
    }

    /** The loading screen that covers the sheet's screen while a step of the payment runs, if any. */
    fun loadingScreen(): Fragment? {
        idle()
        return sheet.childFragmentManager.findFragmentById(R.id.spay_sdk_flow_loading)
    }

    fun <F : Fragment> show(screen: F): F {
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        idle()
        return screen
    }

    fun idle(duration: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(duration)
}
