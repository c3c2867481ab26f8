/*
 * Defines the contract between the payment-method selection screen and its view model. The screen
 * reads its latest state from the Decompose Value and receives one-off events, such as navigation,
 * dialogs and retries, as Output items on the Rx labels stream. User actions go back through the
 * on*, retry, dismiss and confirm methods. The interface does not tie any action to a state change
 * or to a particular Output.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import com.arkivanov.decompose.value.Value
import delivery2.DeliveryAddress
import delivery2.DeliverySlot
import io.reactivex.Observable
import pickup.PickupSelection
import ru.dalvoza.domain.ForbiddenException
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.cart.DiscountDetails
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.domain.order.PaymentState
import ru.dalvoza.domain.order.assist.UserInfo2
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.model.CartState
import ru.dalvoza.presentation.model.DeliveryAddressView

internal interface SelectPaymentMethodViewModel {

    /**
     * This is the presentation-package PaymentState, not the domain PaymentState taken by
     * onOrderDetailsSelected, so the two types are not interchangeable.
     */
    val state: Value<ru.dalvoza.order.payment.new_screen.presentation.PaymentState>
    val labels: Observable<Output>

    fun onItemSelected(cart: CartState)

    fun onShopSelected(shop: Shop)

    fun onAssistSelected(assist: UserInfo2)

    fun onPaymentMethodSelected(payment: PickupSelection.PickHere)

    /**
     * The slot is nullable, so a price change can be reported with an address alone.
     */
    fun onPriceChanged(address: DeliveryAddress, delivery: DeliverySlot?)

    fun onContinue()

    fun confirmPayment()

    fun onOrderDetailsSelected(paymentState: PaymentState)

    fun retry()

    fun dismiss()

    fun onDestroy()

    /**
     * Because Output is sealed, a when over it can cover every case without an else branch; data
     * classes compare by field values, plain classes by identity.
     */
    sealed interface Output {
        object ContinueToPayment : Output

        class ShowOrder(val order: Order) : Output

        // The shop argument is accepted but not kept.
        class ShowOrderDetails(val order: Order, shop: String?) : Output

        class ShowItemDetails(val itemArticle: String) : Output

        object ShowSubtotals : Output

        data class GoToSelectPickupPoint(val cartProducts: List<CartProduct>) : Output

        data class GoToSelectShopAddress(val cart: ProductsCart) : Output

        class ChooseDelivery(
            val cart: ProductsCart,
            val deliveryType: CartDeliveryType,
        ) : Output

        data class GoToChooseAddress(val cart: CartState) : Output

        // The address is nullable, so this event can carry the products with no address.
        data class GoToChangeAddress(val cartProducts: List<CartProduct>, val address: DeliveryAddressView?) : Output

        object Retry : Output

        class ShowDiscounts(val discounts: List<DiscountDetails>, val totalDiscount: Double) : Output

        class ShowPersonalPromotion(val personalPromotion: PersonalPromotion) : Output

        data class ShowErrorDialog(val throwable: ForbiddenException) : Output

        object OpenCart : Output

        object Confirm : Output

        class ShowPaymentInfo(val orderPaymentInfo: PaymentInfo) : Output

        object Dismiss : Output

        object Back : Output

        object OpenTerms : Output

    }
}
