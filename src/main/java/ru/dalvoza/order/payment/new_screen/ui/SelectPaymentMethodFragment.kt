/*
 * Hosts the payment-method selection screen in a Compose fragment, backed by a view model built
 * lazily from the order passed in the fragment arguments. newInstance stores the order in the
 * arguments and the view model reads it back under the same key. onCreate wires results coming
 * back from other screens (alerts, payment, address, shops, pickup points, promo codes) to handler
 * closures that hold this fragment. Content renders the state and listens to the view model's
 * labels while it stays composed.
 */
package ru.dalvoza.order.payment.new_screen.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import io.reactivex.functions.Consumer
import ru.dalvoza.ChooseAddressRouter
import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.WebFragmentFactory as CommonRouter
import ru.dalvoza.OrderRouteCommander
import ru.dalvoza.PickupNavigator as PickupPointRouter
import ru.dalvoza.PromotionRouter
import ru.dalvoza.RecipientRouter
import ru.dalvoza.ShopsRouter
import ru.dalvoza.domain.order.OrderDelivery as PreparedOrder
import ru.dalvoza.order.payment.changeaddress.ui.ChangeAddressFragment
import ru.dalvoza.order.payment.new_payment.ui.PaymentFragment
import ru.dalvoza.order.payment.new_screen.di.SelectPaymentMethodInjector
import ru.dalvoza.order.payment.new_screen.presentation.SelectPaymentMethodViewModel
import ru.dalvoza.order.payment.referral.CodeScannerLauncher
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import app.checkout.operations.CheckoutOperations as TwoCanPaymentRouter
import ru.dalvoza.presentation.design.dialog.setResultListener

internal class SelectPaymentMethodFragment : ComposeFragment() {

    /**
     * Built on first read (from Content, a result handler or onDestroy), so the arguments must
     * already hold the order by then.
     */
    internal val viewModel: SelectPaymentMethodViewModel by lazy {
        SelectPaymentMethodInjector.component.value.create(
            componentContext = componentContext,
            // The argument has to be present and hold a PreparedOrder
            preparedOrder = arguments?.get(KEY_PREPARED_ORDER).let { value ->
                if (value != null && value !is PreparedOrder) {
                    // A value of the wrong type fails here. A missing value passes this check and
                    // fails at the cast below instead, because the target type is non-null.
                    throw ClassCastException("Property prepared_order has different class type")
                }
                value as PreparedOrder
            }
        )
    }

    internal val commonRouter: CommonRouter by service()
    internal val promotionRouter: PromotionRouter by service()
    internal val orderRouteCommander: OrderRouteCommander by ServiceKeyC()
    internal val twoCanRouter: TwoCanPaymentRouter by service()
    internal val recipientRouter: RecipientRouter by service()
    internal val chooseAddressRouter: ChooseAddressRouter by service()
    internal val shopsRouter: ShopsRouter by service()
    internal val pickupPointRouter: PickupPointRouter by service()
    /**
     * Created with the fragment, but the callback reads viewModel only when a scan result arrives,
     * so the view model is not built at construction.
     */
    private val shortEmployeeScanner = CodeScannerLauncher(fragment = this) { shortEmployee ->
        viewModel.onAssistSelected(assist = shortEmployee)
    }

    @Composable
    override fun Content() {
        // Recomposes Content whenever the view model's state value changes.
        val state = viewModel.state.subscribeAsState()

        // Keyed on the lazily built view model, which never changes for this fragment. The label
        // subscription is therefore made once per composition and disposed when Content leaves it.
        DisposableEffect(viewModel) {
            val disposable = viewModel.labels.subscribe(
                Consumer(SelectPaymentMethodFragmentRenderClosure1x1(this@SelectPaymentMethodFragment))
            )
            onDispose { disposable.dispose() }
        }

        SelectPaymentMethodScreen(
            onCloseClick = SelectPaymentMethodFragmentRenderClosure2(viewModel),
            state = state.value
        )
    }

    /**
     * Each listener below is registered with this fragment as owner or target.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one the not-enough-item alert uses for its result, or its result
        // is not delivered here.
        AlertBottomSheetFragment.setResultListener(
            fragment = this,
            resultKey = "result_not_enough_item",
            listener = SelectPaymentMethodFragmentHandleNotEnoughItemAlertResultClosure(this)
        )

        twoCanRouter.registerControlResultListener(
            this,
            listener = SelectPaymentMethodFragmentHandleTwoCanRouterResultsClosure(this)
        )
        PaymentFragment.paymentResult.setListener(
            fragment = this,
            callback = SelectPaymentMethodFragmentHandlePaymentFragmentResultsClosure(this)
        )
        ChangeAddressFragment.deliveryAddressResult.setListener(
            fragment = this,
            callback = SelectPaymentMethodFragmentHandleChangeAddressResultsClosure(this)
        )
        chooseAddressRouter.registerResultListener(
            owner = this,
            listener = SelectPaymentMethodFragmentHandleChooseAddressResultsClosure(this)
        )
        shopsRouter.registerResultListener(
            owner = this,
            listener = SelectPaymentMethodFragmentHandleShopsRouterResultsClosure(this)
        )
        pickupPointRouter.selectPickup(
            target = this,
            listener = SelectPaymentMethodFragmentHandlePickupPointResultsClosure(this)
        )
        promotionRouter.registerPromotionResultListener(
            owner = this,
            resultListener = SelectPaymentMethodFragmentHandleAppliedPromoCodeResultsClosure(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the view model release its own resources after the fragment's teardown has run.
        viewModel.onDestroy()
    }

    /** The registered implementation of [T], looked up on each read. */
    private inline fun <reified T : Any> service() =
        ReadOnlyProperty<Any?, T> { _, _ -> ServiceLocatorHolder.locator.get(T::class.java) }

    companion object {

        private const val KEY_PREPARED_ORDER = "prepared_order"

        fun newInstance(preparedOrder: PreparedOrder): SelectPaymentMethodFragment =
            SelectPaymentMethodFragment().initWithPreparedOrder(preparedOrder = preparedOrder)

        /**
         * Reuses any arguments already set and adds the order under KEY_PREPARED_ORDER, the same
         * key the viewModel initializer reads.
         */
        private fun SelectPaymentMethodFragment.initWithPreparedOrder(preparedOrder: PreparedOrder): SelectPaymentMethodFragment {
            return apply {
                val args = arguments ?: Bundle()
                args.putParcelable(KEY_PREPARED_ORDER, preparedOrder)
                arguments = args
            }
        }
    }
}
