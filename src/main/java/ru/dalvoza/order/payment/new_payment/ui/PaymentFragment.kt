/*
 * Hosts the payment screen as a Compose fragment. The view model is built lazily from the injected
 * payment component, using the PaymentInfo kept in the arguments. In onCreate, checkout-router
 * callbacks and the cashier dialog's result are turned into view-model calls. Content draws the
 * screen state and handles each PaymentEffect, turning it into a router command, a link intent, a
 * payment SDK call, or a fragment result published through paymentResult before exiting.
 */
package ru.dalvoza.order.payment.new_payment.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.core.net.toUri
import app.checkout.model.toCheckoutTarget
import app.checkout.operations.CheckoutOperations as TwoCanPaymentRouter
import app.navigation.ExitScreen
import app.navigation.PopToScreen
import app.navigation.ShowNamedCommand
import app.navigation.fragmentScreen
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import ru.dalvoza.presentation.model.BluetoothDeviceView as Device
import ru.dalvoza.EmployeeReferralRouter
import ru.dalvoza.Result2 as PaymentRouterResult
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.domain.order.PaymentState
import ru.dalvoza.domain.order.SberbankPaymentSettings
import ru.dalvoza.order.payment.new_payment.di.PaymentInjector
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentEffect
import ru.dalvoza.order.payment.new_payment.presentation.PaymentViewModel
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.base.navigation.BackPressHandler
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.design.dialog.setResultKey
import ru.dalvoza.presentation.design.dialog.setResultListener
import ru.dalvoza.presentation.model.BluetoothDeviceView
import ru.pridano.customer.R
import rxcompose.toDisposableEffectResult
import ru.dalvoza.presentation.base.extension.dependency
import spay.sdk.SPaySdkApp
import spay.sdk.api.PaymentResult

class PaymentFragment : ComposeFragment(), BackPressHandler {

    companion object {
        private const val KEY_PAYMENT_INFO = "payment_info"

        /**
         * A shared result channel: a listener on this wrapper receives the final PaymentState
         * carried by ShowResultEffect.
         */
        val paymentResult = FragmentResultWrapper<PaymentState>("order_payment_result")

        fun newInstance(paymentInfo: PaymentInfo): PaymentFragment {
            val fragment = PaymentFragment()

            // A newly constructed fragment has no arguments, so a fresh Bundle is normally used.
            // viewModelDelegate reads the PaymentInfo back under this same key.
            val bundle = fragment.arguments ?: Bundle()
            bundle.putParcelable(KEY_PAYMENT_INFO, paymentInfo)

            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Evaluated on the first read of viewModel, not at construction. Arguments without payment
     * info fail with IllegalArgumentException.
     */
    private val viewModelDelegate: Lazy<PaymentViewModel> = lazy {
        val payload = PaymentInjector.component.value
        val paymentInfo =
            requireArguments().getParcelable<PaymentInfo>(KEY_PAYMENT_INFO) ?: throw IllegalArgumentException(
                "Payment info is required"
            )
        payload.getPaymentComponent().create(componentContext, paymentInfo)
    }

    private val twoCanRouter: TwoCanPaymentRouter by dependency()
    private val referralLinkRouter: EmployeeReferralRouter by dependency()

    override fun consumeBackPress(): Boolean {
        viewModel.onBackPressed()

        // Always claims the back press, leaving the outcome to the view model's BackEvent
        // handling.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipping the terminal choice asks to change the payment method. A chosen device is
        // copied by name and address into Device, which is an import alias of BluetoothDeviceView,
        // the same type used in executeLabel.
        twoCanRouter.registerChosenListener(this) {
            when (it) {
                is TwoCanPaymentRouter.Selection.Skipped -> viewModel.onCheckPaymentClick()
                is TwoCanPaymentRouter.Selection.Chosen -> it.device.let { device ->
                    viewModel.onPaymentOptionClick(
                        Device(device.name, device.address)
                    )
                }
            }
        }

        // One listener serves both registrations below. Success passes its
        // awaitPaymentRequestIntervalSeconds value (possibly null) on as a timer tick, Idle
        // continues the QR flow, and every other result is ignored.
        val resultListener: (PaymentRouterResult) -> Unit = { result ->
            when (result) {
                is PaymentRouterResult.Success -> {
                    viewModel.onTimerTick(result.awaitPaymentRequestIntervalSeconds)
                }

                is PaymentRouterResult.Idle -> {
                    viewModel.onQrContinue()
                }

                else -> {
                    // do nothing
                }
            }
        }

        twoCanRouter.registerResultListener(this, resultListener)
        twoCanRouter.registerSuccessListener(this, resultListener)

        // Receives the result of the dialog that NoOpEffect tags with the same key, and answers it
        // with a retry.
        AlertBottomSheetFragment.setResultListener(this, Session.KEY_PROCEED_TO_CASHIER) {
            viewModel.onRetryClick()
        }
    }

    @Composable
    override fun Content() {
        // Keyed on viewModel, so this block restarts only if the view model changes.
        // onQrCheckPaymentClick runs after the subscription exists, so any effect it triggers
        // reaches executeLabel.
        DisposableEffect(viewModel) {
            viewModel.states
                .subscribe { executeLabel(it) }
                .also { viewModel.onQrCheckPaymentClick() }
                .toDisposableEffectResult()
        }

        // Reading screenStates as Compose state makes the screen recompose whenever the mapped
        // value changes.
        val state by viewModel.screenStates.subscribeAsState()

        PaymentScreenContent(
            onCloseClick = state.onBackClick,
            title = state.title,
            state = state.screenStateValue
        )
    }

    /**
     * Of the PopToScreen branches, only OpenLinkSourceAEffect passes true as the second argument;
     * the others pass false.
     */
    private fun executeLabel(label: PaymentEffect) = when (label) {
        is PaymentEffect.NoOpEffect -> {
            val dialog = AlertBottomSheetFragment()
            AlertBottomSheetFragment.setTitle(
                dialog,
                getString(R.string.payment_proceed_to_cashier_title_order, null)
            )
            AlertBottomSheetFragment.setMessage(
                dialog,
                getString(R.string.payment_proceed_to_cashier_description)
            )
            AlertBottomSheetFragment.setPositiveButtonText(
                dialog,
                getString(R.string.payment_proceed_to_cashier_ok)
            )
            AlertBottomSheetFragment.setSingleButton(dialog)
            dialog.setResultKey(Session.KEY_PROCEED_TO_CASHIER)
            findRouter().dispatch(ShowNamedCommand(null, dialog.fragmentScreen()))
        }

        PaymentEffect.ChooseTerminalEffect ->
            findRouter().dispatch(PopToScreen(twoCanRouter.observeSelection(), false))

        is PaymentEffect.PaymentContextReadyEffect ->
            findRouter().dispatch(
                PopToScreen(twoCanRouter.observePayment(paymentContext = label.paymentContext), false)
            )

        is PaymentEffect.RequestPaymentContextEffect ->
            findRouter().dispatch(
                PopToScreen(
                    twoCanRouter.observeDelivery(
                        context = label.paymentContext.toCheckoutTarget()
                    ),
                    false
                )
            )

        is PaymentEffect.RequestPaymentWithDeviceEffect ->
            findRouter().dispatch(
                PopToScreen(
                    twoCanRouter.startPaymentOnDevice(
                        device = BluetoothDeviceView(
                            name = label.device.name,
                            address = label.device.address
                        ),
                        context = label.paymentContext.toCheckoutTarget()
                    ),
                    false
                )
            )

        is PaymentEffect.ShowResultEffect -> {
            // The exit is dispatched before the result is published. paymentResult stores
            // label.result against this fragment for the listener on its key.
            findRouter().dispatch(ExitScreen)
            paymentResult.setResult(
                fragment = this@PaymentFragment,
                result = label.result
            )
        }

        is PaymentEffect.OpenSberbankEffect -> {
            openSberonlinePayment(label.sberbankPaymentSettings)
        }

        is PaymentEffect.OpenLinkEffect ->
            startActivity(Intent(Intent.ACTION_VIEW, label.url.toUri()))

        is PaymentEffect.OpenLinkSourceAEffect ->
            findRouter().dispatch(PopToScreen(referralLinkRouter.createFragment().fragmentScreen(), true))

        is PaymentEffect.OpenLinkSourceBEffect ->
            referralLinkRouter.createDialog().show(childFragmentManager, null)
    }

    /**
     * Reading this property creates the view model if needed, so even onDestroy can be the first
     * access.
     */
    internal val viewModel: PaymentViewModel
        get() = viewModelDelegate.value

    override fun onDestroy() {
        super.onDestroy()

        // Runs after super.onDestroy and removes the view model's saved-state registration.
        viewModel.onDestroy()
    }

    private fun openSberonlinePayment(sberbankPaymentSettings: SberbankPaymentSettings) {
        // The SDK receives the invoice credentials and this app's package name. Its callback
        // result is posted to the main looper, wrapped in a PaymentResultRunnable together with
        // this fragment.
        SPaySdkApp.getInstance().payWithBankInvoiceId(
            requireContext(),
            sberbankPaymentSettings.apiKey,
            sberbankPaymentSettings.merchantLogin,
            sberbankPaymentSettings.bankInvoiceId,
            sberbankPaymentSettings.paymentId,
            requireContext().packageName
        ) { paymentResult: PaymentResult ->
            Handler(Looper.getMainLooper()).post(
                ru.dalvoza.order.payment.new_payment.ui.PaymentResultRunnable(
                    paymentResult,
                    this
                )
            )
        }
    }

    /**
     * Holds the SDK result, which may be null, together with the fragment, for running on the main
     * thread.
     */
    internal class PaymentResultRunnable(
        private val result: PaymentResult?,
        private val fragment: PaymentFragment
    ) : Runnable {

        override fun run() {
        }
    }

    object Session {
        /**
         * Used both as the dialog's result key in executeLabel and by the listener in onCreate, so
         * the two must stay equal for the retry to reach the view model.
         */
        const val KEY_PROCEED_TO_CASHIER = "proceed_to_cashier"
    }
}
