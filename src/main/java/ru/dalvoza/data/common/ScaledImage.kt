package ru.dalvoza.data.common

import com.google.gson.annotations.SerializedName

/**
 * Gson model of one image size: its address and width, which stays 0 when absent.
 */
class ScaledImage {
    @SerializedName("url")
    lateinit var url: String
        private set

    @SerializedName("width")
    var width: Int = 0
        private set
}
