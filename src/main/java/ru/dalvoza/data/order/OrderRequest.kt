/*
 * Builds the JSON body for placing an order. OrderRequestBuilder.create is the entry point. It
 * takes optional shop, pickup point, address, payment, product and balance data plus a recipient,
 * promo codes and a bonus flag, adjusts some values, and passes them to the constructor. On the
 * constructor, each field gets its JSON key.
 */
package ru.dalvoza.data.order

import format.PhoneDigits
import ru.dalvoza.data.cart.CartItemRequest
import ru.dalvoza.data.cart.PromoCodeRequest
import ru.dalvoza.domain.order.Recipient
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The fields are private and are read only through Gson serialization. With Gson's default
 * settings, null fields are left out of the output unless serializeNulls is enabled.
 */
class OrderRequest(

    @field:JsonName("outlet")
    private val shopId: String?,

    @field:JsonName("pickup_point")
    private val pickupPointId: String?,

    @field:JsonName("address")
    private var address: String?,

    @field:JsonName("address_details")
    private var addressDetails: AddressDetailsResponse?,

    @field:JsonName("delivery_payment_option")
    private val deliveryPaymentOptionId: String?,

    @field:JsonName("products")
    private val products: List<CartItemRequest>?,

    @field:JsonName("employee")
    private var assistantCode: String?,

    @field:JsonName("recipient_email")
    private var recipientEmail: String?,

    @field:JsonName("recipient_phone")
    private var recipientPhone: String?,

    @field:JsonName("recipient_name")
    private var recipientName: String?,

    @field:JsonName("balances")
    private var balances: List<BarcodeQuantityRequest>?,

    @field:JsonName("promo_codes")
    private var promoCodes: List<PromoCodeRequest>?,

    @field:JsonName("use_bonuses")
    private val useBonuses: Boolean

) {

    object OrderRequestBuilder {

        /**
         * Only recipient, promoCodes and useBonuses are required; every other part defaults to
         * null. For example, a call that passes only pickupPointId besides them leaves shop,
         * address and products null.
         */
        fun create(
            shopId: String? = null,
            pickupPointId: String? = null,
            address: String? = null,
            addressDetails: AddressDetailsResponse? = null,
            deliveryPaymentOptionId: String? = null,
            products: List<CartItemRequest>? = null,
            assistantCode: String? = null,
            recipient: Recipient,
            balances: List<BarcodeQuantityRequest>? = null,
            promoCodes: List<PromoCodeRequest>,
            useBonuses: Boolean
        ): OrderRequest {

            // Each address detail, including the comment, is passed through PhoneDigits.digitsOnly
            // into a new AddressDetailsResponse. A null addressDetails stays null.
            val addressDetailsRequest =
                addressDetails?.let {
                    AddressDetailsResponse(
                        PhoneDigits.digitsOnly(addressDetails.flat),
                        PhoneDigits.digitsOnly(addressDetails.entrance),
                        PhoneDigits.digitsOnly(addressDetails.floor),
                        PhoneDigits.digitsOnly(addressDetails.comment)
                    )
                }
            // The assistant code goes through the same PhoneDigits.digitsOnly step before it is
            // sent as employee.
            val assistantCodeDigits = PhoneDigits.digitsOnly(assistantCode)
            // An empty promo code list becomes null. With Gson's default of skipping nulls,
            // promo_codes is then omitted instead of being sent as an empty array.
            val promoCodesOrNull = if (promoCodes.isNotEmpty()) promoCodes else null
            // The arguments are positional and must follow the constructor's declaration order.
            // The recipient's email, phone and name each pass through PhoneDigits.digitsOnly,
            // while balances and products pass unchanged.
            return OrderRequest(
                shopId,
                pickupPointId,
                address,
                addressDetailsRequest,
                deliveryPaymentOptionId,
                products,
                assistantCodeDigits,
                PhoneDigits.digitsOnly(recipient.email),
                PhoneDigits.digitsOnly(recipient.phone),
                PhoneDigits.digitsOnly(recipient.name),
                balances,
                promoCodesOrNull,
                useBonuses
            )
        }

    }

}
