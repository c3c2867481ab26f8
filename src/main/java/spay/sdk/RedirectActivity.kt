/*
 * Hosts the SDK's UI. onCreate builds the payment view model with the factory from the SDK
 * components, then hands the view model's state flow to a RedirectEventCollector tied to this
 * activity and the STARTED state.
 */
package spay.sdk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import spay.sdk.di.SdkComponentHolder
import spay.sdk.internal.BankAuthenticator
import spay.sdk.internal.PaymentViewModel
import spay.sdk.internal.RedirectEventCollector

/**
 * The SDK's host, started by [SPaySdkApp.payWithBankInvoiceId]: while it is started, the payment's
 * state shows or dismisses the sheet of the SDK's screens.
 */
internal class RedirectActivity : AppCompatActivity() {

    lateinit var viewModel: PaymentViewModel
        private set

    /** The bank's sign-in that the payment asks for (ObserveBankAuthLambda). */
    val bankAuthenticator = BankAuthenticator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the SDK components were never initialized there is nothing to show, so the activity
        // finishes at once and viewModel stays unset.
        val component = SdkComponentHolder.component ?: return finish()
        viewModel = ViewModelProvider(this, component.viewModelFactoryProvider.get())[PaymentViewModel::class.java]
        lifecycleScope.launch {
            // Null states are filtered out before the collector sees them.
            RedirectEventCollector(this@RedirectActivity, Lifecycle.State.STARTED, viewModel.state.filterNotNull(), this@RedirectActivity)
                .invokeSuspend()
        }
    }
}
