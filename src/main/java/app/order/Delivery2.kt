/*
 * Gson model for one order delivery as returned for a courier. It bundles the parent order, its
 * item lines, the outlet, the address, the allowed actions and the payment options.
 */
package app.order

import com.google.gson.annotations.SerializedName as b_2
import ru.dalvoza.data.order.OrderItemResponse2
import ru.dalvoza.data.shop.OutletDto

class Delivery2 {
    /**
     * Reading this or any other lateinit field throws UninitializedPropertyAccessException if the
     * JSON had no such key.
     */
    @b_2("id")
    lateinit var id: String

    @b_2("invoice_number")
    var invoiceNumber: String? = null

    @b_2("invoice_number_print")
    var invoiceNumberPrint: String? = null

    @b_2("package_number")
    lateinit var packageNumber: String

    @b_2("comment")
    var comment: String? = null

    @b_2("state")
    lateinit var state: String

    @b_2("total")
    var total: String? = null

    /**
     * Holds the amount still to be paid, kept as the server's text.
     */
    @b_2("left_to_pay_amount")
    var pay: String? = null

    @b_2("order")
    lateinit var order: Order2

    @b_2("order_items")
    var products: List<OrderItem2>? = null

    @b_2("outlet")
    lateinit var shop: OutletDto

    @b_2("delivery_address")
    var deliveryAddress: DeliveryAddress? = null

    @b_2("allowed_actions")
    var actions: List<String>? = null

    /**
     * Only the child's id is kept here, not a nested delivery object.
     */
    @b_2("child")
    var childDeliveryId: String? = null

    @b_2("available_payment_options")
    var availablePaymentOptions: List<OrderItemResponse2>? = null
}
