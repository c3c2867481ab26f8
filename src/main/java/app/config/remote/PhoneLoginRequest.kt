/*
 * Request body with a phone and a token that may be null.
 */
package app.config.remote

import com.google.gson.annotations.SerializedName

class PhoneLoginRequest(
    @SerializedName("phone")
    private val phone: String,

    @SerializedName("token")
    private val token: String?
)
