/*
 * Parcelize order model that also implements SalesWithShop: shopId maps to outletId, and withShop
 * returns a copy with the resolved Shop. A caller can therefore fill in shop details after loading
 * while the order itself stays immutable. actions is a Set, so each action appears at most once.
 */
package ru.dalvoza.domain.order

import android.os.Parcelable
import app.checkout.payment.OrderPaymentOption
import delivery2.DeliveryAddress
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDateTime
import pickuppoint.ShortPickupPoint
import ru.dalvoza.domain.cart.OrderItem
import ru.dalvoza.domain.shop.Shop

/**
 * A customer's order as the order mapper of the data layer builds it: who receives it, where and
 * how, its lines, state, the actions it allows and what is paid and still to pay.
 */
@Parcelize
data class Order(
    val id: String,
    val number: String,
    val created: LocalDateTime,
    val expires: LocalDateTime?,
    val recipient: Recipient,
    val outletId: String?,
    override val shop: Shop?,
    val items: List<OrderItem>,
    val state: State,
    val deliveryTypeDisplay: String,
    val deliveryType: OrderDeliveryType,
    val deliveryAddress: DeliveryAddress,
    val actions: Set<Action>,
    val paymentType: OrderPaymentType?,
    val availablePaymentOptions: List<OrderPaymentOption>,
    val pickupPoint: ShortPickupPoint?,
    val totalPrice: Double,
    val amountToPay: Double,
    val paidAmount: Double,
    val issuingCode: String?,
    val issuingCodeHumanReadable: String,
    val issuingQRCode: String,
    val prolongActionLabel: String,
) : Parcelable, SalesWithShop<Order> {

    /** The order's shop is its outlet. */
    override val shopId: String?
        get() = outletId

    /**
     * copy keeps every other field; passing null clears the shop.
     */
    override fun withShop(shop: Shop?): Order = copy(shop = shop)

    /**
     * Order-level states; unlike CartProduct.State there is no UNCOLLECTED, UNCOLLECTING or
     * RETURNED.
     */
    enum class State {
        NEW,
        EXPIRED,
        COLLECTED,
        COLLECTING,
        SHIPPING,
        READY,
        CANCELED,
        REJECTED,
        DONE,
    }

    /**
     * Membership in actions decides which of these an order allows.
     */
    enum class Action {
        PAY,
        PAY_CASH,
        CANCEL,
        DELIVER,
        PROLONG,
        CHANGE_ADDRESS,
        CHANGE_RECIPIENT,
        SET_ITEMS,
    }
}
