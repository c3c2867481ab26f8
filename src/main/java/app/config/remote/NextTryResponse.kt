/*
 * Reply that holds only the next_try_after value, which is 0 when absent.
 */
package app.config.remote

import com.google.gson.annotations.SerializedName

class NextTryResponse {
    @SerializedName("next_try_after")
    var nextTry = 0L
        private set
}
