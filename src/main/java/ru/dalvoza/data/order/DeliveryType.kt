/*
 * Lists the delivery types under the lowercase names the API uses. from converts a domain
 * OrderDeliveryType by its enum constant name.
 */
package ru.dalvoza.data.order

/**
 * The delivery types that the API names in payment options (`delivery_type`, matched without
 * regard to case); UNKNOWN stands for any other name. The cart mapper reads them by declaration
 * order, so the order is PICKUP, PICKUP_NOW, PICKUP_RETAIL, DELIVERY, UNKNOWN.
 */
enum class DeliveryType(val apiName: String) {
    PICKUP("pickup"),
    PICKUP_NOW("pickup_now"),
    PICKUP_RETAIL("pickup_retail"),
    DELIVERY("delivery"),
    UNKNOWN("unknown"),
    ;

    /**
     * Matching is by exact constant name. A null type, or a domain name not listed here, gives
     * null rather than UNKNOWN.
     */
    companion object {
        /** The API value of an order delivery type (null for none). */
        fun from(type: ru.dalvoza.domain.order.OrderDeliveryType?): DeliveryType? = entries.firstOrNull { it.name == type?.name }
    }
}
