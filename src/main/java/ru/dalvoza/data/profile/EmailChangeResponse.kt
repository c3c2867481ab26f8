/*
 * Reply to an email change, carrying the email from the response.
 */
package ru.dalvoza.data.profile

import com.google.gson.annotations.SerializedName

class EmailChangeResponse {
    @SerializedName("email")
    var email: String? = null
        private set
}
