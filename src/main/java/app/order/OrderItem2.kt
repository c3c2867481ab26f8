/*
 * Gson model for one line of an order: the product, its state and count, extra data, and why it
 * was canceled.
 */
package app.order

import com.google.gson.annotations.SerializedName as b_2
import task.data.ActionReasonResponse

class OrderItem2 {

    @b_2("id")
    lateinit var id: String

    @b_2("product")
    lateinit var productDetail: Product2

    @b_2("state")
    lateinit var state: String

    /**
     * Defaults to 0 when the key is absent.
     */
    @b_2("count")
    var count: Int = 0

    @b_2("data")
    var productData: ProductData? = null

    /**
     * The keys "comment" and "reason" feed the cancel fields below.
     */
    @b_2("comment")
    var cancelComment: String? = null

    @b_2("reason")
    var cancelReason: ActionReasonResponse? = null
}
