package app.config.remote

import com.google.gson.annotations.SerializedName

/** The signed-in user and the token that their requests carry. */
class AuthTokenResponse(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("token")
    val token: String
)
