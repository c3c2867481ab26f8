/*
 * Gson model for an order inside a delivery. It holds identity, number, state, recipient contacts
 * and cancellation details.
 */
package app.order

import com.google.gson.annotations.SerializedName as b_2
import task.data.ActionReasonResponse

class Order2 {
    @b_2("id")
    lateinit var id: String

    /**
     * The JSON key "comment" is stored as the cancel comment.
     */
    @b_2("comment")
    var cancelComment: String? = null

    @b_2("number")
    lateinit var number: String

    /**
     * Here the outlet is only a string, whereas Delivery2 reads it as a full OutletDto.
     */
    @b_2("outlet")
    lateinit var pickupShop: String

    @b_2("recipient_email")
    var recipientEmail: String? = null

    @b_2("recipient_name")
    var recipientName: String? = null

    @b_2("recipient_phone")
    var recipientPhone: String? = null

    /**
     * Read from the JSON key "reason".
     */
    @b_2("reason")
    var cancelReason: ActionReasonResponse? = null

    @b_2("state")
    lateinit var state: String

}
