package app.config.remote

import com.google.gson.annotations.SerializedName

/** Signs a customer in by their id and the one-time code they show. */
class CustomerCodeRequest(
    @SerializedName("customer_id")
    private val customerId: String,
    @SerializedName("code")
    private val code: String
)
