/*
 * Declares the payment-method screen's store: the intents from the user and from other screens,
 * the states from loading to a placed order, and the labels that hand off to payment or to the
 * finished order. Several states wrap the state they came from or keep the last Ready state, so
 * that the screen can go back to it after loading, an error, or a reload of the cart or the promo
 * code.
 */
package ru.dalvoza.order.payment.new_screen.domain

import app.checkout.payment.PaymentOption
import com.arkivanov.mvikotlin.core.store.Store
import app.delivery2.DeliveryMethodState
import app.delivery2.DeliveryType2
import delivery2.DeliveryAddress
import delivery2.DeliverySlot
import pickup.PickupSelection
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDelivery
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.domain.order.PaymentState
import ru.dalvoza.domain.order.assist.UserInfo2
import ru.dalvoza.domain.profile.User
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.domain.shop.Shop

/**
 * The payment-method screen's store (SelectPaymentMethodStoreFactory builds it): the intents its
 * executor handles, the states its reducer builds and the labels it publishes.
 */
interface PaymentScreenContract : Store<PaymentScreenContract.Intent, PaymentScreenContract.State, PaymentScreenContract.Label> {

    /**
     * Intents cover both screen actions (toggles, selections, confirmations) and results coming
     * back from other screens, such as PaymentResultReceived and CartChanged.
     */
    sealed interface Intent {
        object Retry : Intent
        object Refresh : Intent
        data class CartChanged(val cart: ProductsCart) : Intent
        data class PromocodeSwitchChecked(val promotion: PersonalPromotion, val switchChecked: Boolean) : Intent
        data class PaymentOptionSelected(val paymentOption: PaymentOption) : Intent
        data class PaymentResultReceived(val result: PaymentState) : Intent
        object ReloadCart : Intent
        object TogglePromotions : Intent
        object ToggleGuestRecipient : Intent
        data class DeliveryMethodSelected(val deliveryMethod: DeliveryType2) : Intent
        data class ShopSelected(val shop: Shop) : Intent
        data class CourierAddressSelected(val address: DeliveryAddress, val location: DeliverySlot?) : Intent
        data class PickupPointSelected(val result: PickupSelection.PickHere) : Intent
        object AcceptTerms : Intent
        object ConfirmGuest : Intent
        data class AdditionalInfoChanged(val value: String?) : Intent
        data class AssistantSelected(val assistant: UserInfo2) : Intent
        object ToggleBonuses : Intent
        /** Confirmed with no payment option chosen: the screen shows the payment error. */
        object ScreenClosed : Intent
        /** Confirmed with no recipient: the screen shows the recipient error. */
        object ScreenOpened : Intent
    }

    sealed interface State {
        data class Initial(val preparedOrder: OrderDelivery) : State
        data class Loading(val previousState: State) : State
        /**
         * These three reload states carry the new order plus the Ready state they interrupt, which
         * may be null.
         */
        data class CartReloadRequired(val newOrder: OrderDelivery, val readyState: Ready?) : State
        data class PreparedOrderHasToBeChanged(val newOrder: OrderDelivery, val readyState: Ready?) : State
        data class PromoCodeReloadRequired(val newOrder: OrderDelivery, val readyState: Ready?) : State

        /**
         * Everything the form shows. Both error flags default to false, so a Ready built without
         * them hides both errors.
         */
        data class Ready(
            val preparedOrder: OrderDelivery,
            val selectedPaymentOption: PaymentOption?,
            val paymentOptions: List<PaymentOption>,
            val user: User,
            val guest: User?,
            val pickupShops: List<Shop>,
            val promotions: List<PersonalPromotion>,
            val isPromotionsCollapsed: Boolean,
            val isTermsAccepted: Boolean,
            val isGuestRecipientSelect: Boolean,
            val isGuestConfirmed: Boolean,
            val hasBonuses: Boolean,
            val delivery: DeliveryMethodState,
            val assistant: UserInfo2?,
            val isSelectPaymentErrorVisible: Boolean = false,
            val isRecipientErrorVisible: Boolean = false,
        ) : State {
            /**
             * Derived from preparedOrder on every read, so a copy made with a new preparedOrder
             * also has the new cart.
             */
            val cart: ProductsCart get() = preparedOrder.cart
        }

        /**
         * Keeps the Ready state it came from. selectedPaymentOption is non-null here, whereas in
         * Ready it may be null.
         */
        data class OrderCreated(
            val previousState: Ready,
            val preparedOrder: OrderDelivery,
            val selectedPaymentOption: PaymentOption,
            val order: Order,
        ) : State

        data class PaymentSuccess(val preparedOrder: OrderDelivery, val order: Order) : State
        /**
         * Keeps the state that the error interrupted.
         */
        data class ErrorState(val error: Throwable, val previousState: State) : State
    }

    /**
     * StartPayment hands PaymentInfo onward, the same type that OrderRouter.paymentScreen takes.
     * OrderCompleted reports the placed order.
     */
    sealed interface Label {
        data class StartPayment(val paymentInfo: PaymentInfo) : Label
        data class OrderCompleted(val order: Order) : Label
    }

    /**
     * The list holds Class objects, so membership is checked by exact class: PostDelivery and
     * HomeDelivery match, and every other DeliveryType2 does not.
     */
    companion object {
        /** The pickup methods (pickup point, shop) that the screen remembers as the last pickup choice. */
        val DELIVERY_METHODS_TO_REMEMBER: List<Class<out DeliveryType2>> =
            listOf(DeliveryType2.PostDelivery::class.java, DeliveryType2.HomeDelivery::class.java)
    }
}
