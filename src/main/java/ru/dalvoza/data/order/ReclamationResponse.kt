/*
 * Gson model of a reclamation as sent by the server, which toReclamation reads field by field.
 * That mapper reads every lateinit field, so a missing key surfaces as
 * UninitializedPropertyAccessException. Nullable fields cover optional parts. refund_data reuses
 * OrderResponse, but only its transfer and shipping address are read.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as b_2

class ReclamationResponse {

    @b_2("actions")
    var actions: List<OrderCancellationResponse>? = null

    @b_2("allowed_actions")
    var allowedActions: List<String>? = null

    @b_2("applicant_email")
    lateinit var applicantEmail: String

    @b_2("applicant_name")
    lateinit var applicantName: String

    @b_2("applicant_phone")
    lateinit var applicantPhone: String

    @b_2("claim")
    var claim: OrderFile? = null
    @b_2("comment")
    var comment: String? = null

    @b_2("id")
    lateinit var id: String

    @b_2("images")
    var images: List<ImageInfo>? = null

    @b_2("item")
    lateinit var item: OrderItemResponse3

    @b_2("number")
    lateinit var number: String

    @b_2("reasons")
    lateinit var reasons: List<ProductInfo>

    @b_2("refund_data")
    var refundData: OrderResponse? = null

    @b_2("refund_type")
    lateinit var refundType: String

    @b_2("state")
    lateinit var state: String
}
