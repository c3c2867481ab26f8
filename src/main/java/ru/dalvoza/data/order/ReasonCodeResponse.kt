/*
 * Gson model pairing a date string with a description read from code_description.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class ReasonCodeResponse {
    @JsonName("date")
    lateinit var date: String
        private set

    @JsonName("code_description")
    lateinit var description: String
        private set
}
