package ru.dalvoza

import androidx.fragment.app.Fragment
import app.navigation.FragmentScreen
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.domain.order.ProductBalance
import ru.dalvoza.domain.order.PaymentState

/**
 * Opens the payment of an order and reports how it ended; the app registers the implementation in
 * the service locator. A part whose files call other members adds them here.
 */
interface OrderRouter {
    /** The payment screen of the order that [paymentInfo] describes. */
    fun paymentScreen(paymentInfo: PaymentInfo): FragmentScreen

    /** Calls [listener] with each payment that ends while [fragment] is alive. */
    fun observePayment(fragment: Fragment, listener: (PaymentState) -> Unit)

    /** The payment-method screen of an order of [cartState] from the shop [shopId], with its items' [productBalances]. */
    fun newSelectPaymentMethod(cartState: ProductsCart, shopId: String?, productBalances: List<ProductBalance>): Fragment

    /** The payment-method screen of an order of [productsCart] with no shop chosen yet. */
    fun newSelectPaymentMethodDefault(productsCart: ProductsCart): Fragment
}
