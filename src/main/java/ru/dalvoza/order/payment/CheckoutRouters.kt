/*
 * Implements the checkout's routing interfaces by building the fragments and screens that other
 * code asks for: the payment and payment-method screens, the order screen after payment, the
 * recipient screens and the delivery address picker. Each method only builds a fragment or
 * registers a result listener. Moving between screens is left to the caller, or to the
 * DefaultRouter it passes in. An address choice comes back in one of two ways: through an Intent
 * that parseResult reads, or through the listener that registerResultListener attaches to a
 * fragment.
 */
package ru.dalvoza.order.payment

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.navigation.DefaultRouter
import app.navigation.ExitScreen
import app.navigation.FragmentScreen
import app.navigation.PopToScreen
import delivery2.DeliveryAddress
import app.navigation.fragmentScreen
import ru.dalvoza.CheckoutResult
import ru.dalvoza.ChooseAddressRouter
import ru.dalvoza.ChosenDeliveryAddressResult
import ru.dalvoza.OrderRouteCommander
import ru.dalvoza.OrderRouter
import ru.dalvoza.PaymentRouter
import ru.dalvoza.RecipientRouter
import ru.dalvoza.EditPersonPhoneFactory
import ru.dalvoza.order.payment.new_screen.ui.CheckoutInteractorKey
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDelivery
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.domain.order.PaymentState
import ru.dalvoza.domain.order.ProductBalance
import ru.dalvoza.order.payment.new_payment.ui.PaymentFragment
import ru.dalvoza.order.payment.new_screen.ui.SelectPaymentMethodFragment
import ru.dalvoza.presentation.delivery.DeliveryAddressFragment
import ru.dalvoza.presentation.delivery.DeliveryStrategy
import ru.dalvoza.presentation.model.DeliveryAddressView
import ru.dalvoza.screen.DeliveryAddressUi
import ru.pridano.customer.R

/**
 * The cart's checkout (CustomerApp registers it): the payment-method screen of an order picked up in a shop,
 * and the payment screen of an order.
 */
class OrderRouterImpl : OrderRouter {

    /**
     * Wraps the payment fragment for the given payment info as a FragmentScreen, for callers that
     * navigate by screens rather than by fragments.
     */
    override fun paymentScreen(paymentInfo: PaymentInfo): FragmentScreen =
        PaymentFragment.newInstance(paymentInfo).fragmentScreen()

    /**
     * Hands the fragment and the listener to PaymentFragment's shared paymentResult, the channel
     * through which the payment screen reports its PaymentState.
     */
    override fun observePayment(fragment: Fragment, listener: (PaymentState) -> Unit) =
        PaymentFragment.paymentResult.setListener(fragment, listener)

    /**
     * Wraps the cart, the optional shopId and the product balances in an immediate pickup order.
     * shopId is passed through unchanged, even when it is null.
     */
    override fun newSelectPaymentMethod(cartState: ProductsCart, shopId: String?, productBalances: List<ProductBalance>): Fragment =
        SelectPaymentMethodFragment.newInstance(OrderDelivery.PickupNowOrder(cartState, null, shopId, false, productBalances))

    /**
     * This variant starts from a plain PickupOrder built from the cart alone; its other arguments
     * are fixed as null or false.
     */
    override fun newSelectPaymentMethodDefault(productsCart: ProductsCart): Fragment =
        SelectPaymentMethodFragment.newInstance(OrderDelivery.PickupOrder(productsCart, null, false, null))
}

/** Where the payment-method screen goes with a placed order (CustomerApp registers it). */
class PaymentRouterImpl : PaymentRouter {
    /**
     * Each command acts through the router passed in, so one object serves whatever navigation
     * stack calls it.
     */
    override val orderRouter = object : OrderRouteCommander {
        // Going back from a placed order only leaves the current screen.
        override fun showOrderBack(router: DefaultRouter) = router.dispatch(ExitScreen)

        // A completed order opens the same order details screen as showOrder.
        override fun showOrderCompleted(router: DefaultRouter, order: Order) = showOrder(router, order)

        // Passes the order under the "order" argument key, the key the details fragment has to
        // read. PopToScreen is given false as its second argument.
        override fun showOrder(router: DefaultRouter, order: Order) = router.dispatch(
            PopToScreen(OrderDetailsFragment().apply { arguments = bundleOf("order" to order) }.fragmentScreen(), false),
        )
    }
}

/**
 * The recipient's cards and button open the person form of a new recipient (the edit screens that
 * CheckoutInteractorKey finds); the app has no screen of the offer's terms, and asking for it throws.
 */
class RecipientRouterImpl : RecipientRouter {
    /**
     * Delegated property: every access reads the value through CheckoutInteractorKey's getValue.
     */
    private val editScreens by CheckoutInteractorKey

    /**
     * Returns the new-person form from the edit-screen factory. The cast throws ClassCastException
     * when the delegate's value is not an EditPersonPhoneFactory.
     */
    override fun createSubtotalsFragment(): Fragment = (editScreens as EditPersonPhoneFactory).createNewPersonFragment()

    /**
     * The exception's message reads "the offer terms screen is not in this build".
     */
    override fun createTermsFragment(): Fragment = throw notInBuild("the offer terms screen")
}

/**
 * The delivery address screen (DeliveryAddressFragment): the checkout's courier address, starting from the address
 * chosen before, and the reclamation's pickup location; its answer reaches the checkout here.
 */
class ChooseAddressRouterImpl : ChooseAddressRouter {
    /**
     * The caller's title and description head the screen. goToSelectAddressWhenEmpty is set, as it
     * is for the checkout.
     */
    override fun createForDismissed(request: CheckoutResult, options: ChooseAddressRouter.DeliveryAddressOptions): Fragment =
        DeliveryAddressFragment.newInstance(
            DeliveryStrategy.AddressSelectionMode.DeliveryAddressDismissedSource,
            request,
            DeliveryAddressUi(options.title, options.desc, goToSelectAddressWhenEmpty = true),
        )

    /**
     * Turns the earlier choice into a DeliveryAddress made of its address and details. When no
     * address was chosen before, Choose gets null.
     */
    override fun createForCheckout(request: CheckoutResult, address: DeliveryAddressView?): Fragment =
        DeliveryAddressFragment.newInstance(
            DeliveryStrategy.AddressSelectionMode.Choose(address?.let { DeliveryAddress(it.address, it.details) }),
            request,
            DeliveryAddressUi(R.string.select_delivery_choose_address_title, null, goToSelectAddressWhenEmpty = true),
        )

    /**
     * Suppresses the warning for the deprecated getParcelableExtra overload, which is called
     * without a class argument.
     */
    @Suppress("DEPRECATION")
    override fun parseResult(data: Intent?): Pair<DeliveryAddressView, CheckoutResult.CheckoutOutcome>? {
        // A null Intent or a missing address extra returns null, and so does a missing outcome on
        // the next line. A pair is returned only when both extras are present.
        val address = data?.getParcelableExtra<DeliveryAddressView>("extra.address_details") ?: return null
        // These keys have to match the ones under which the address screen writes its result.
        val outcome = data.getParcelableExtra<CheckoutResult.CheckoutOutcome>("extra.return_result") ?: return null
        return address to outcome
    }

    /**
     * The listener-based alternative to parseResult: the result arrives through
     * DeliveryAddressFragment's selectResultWrapper, bound to owner.
     */
    override fun registerResultListener(owner: Fragment, listener: (ChosenDeliveryAddressResult) -> Unit) =
        DeliveryAddressFragment.selectResultWrapper.setListener(owner, listener)
}

/**
 * Only builds the exception, so callers write throw in front of it.
 */
private fun notInBuild(screen: String) = UnsupportedOperationException("$screen is not in this build")
