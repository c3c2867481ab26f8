/*
 * Reply that carries a confirmation code. Reading code before Gson fills it throws.
 */
package app.config.remote

import com.google.gson.annotations.SerializedName

class ConfirmationCodeResponse {
    @SerializedName("code")
    lateinit var code: String
        private set

    @SerializedName("next_try_after")
    private var nextTry: Long = 0L
}
