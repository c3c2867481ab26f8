/*
 * Request body that Gson writes as an id and a code.
 */
package app.config.remote

import com.google.gson.annotations.SerializedName

class ConfirmationRequest(
    @SerializedName("id")
    private val userId: String,

    @SerializedName("code")
    private val code: String
)
