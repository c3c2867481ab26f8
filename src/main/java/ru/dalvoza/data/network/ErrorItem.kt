package ru.dalvoza.data.network

import com.google.gson.annotations.SerializedName

/** One item of an error body (a JSON list): which field the server rejected and why. */
internal class ErrorItem(
    @SerializedName("code")
    val code: String?,
    @SerializedName("field")
    val field: String?,
    @SerializedName("message")
    val message: String?
)
