/*
 * Gson model for an error body whose "detail" field holds the message.
 */
package ru.dalvoza.data.network

import com.google.gson.annotations.SerializedName

internal class ErrorResponse {
    @SerializedName("detail")
    val detail: String? = null
}
