/*
 * Gson model pairing a label, read into name, with its color string.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class ColorLabelResponse {
    @JsonName("label")
    lateinit var name: String
        private set

    @JsonName("color")
    lateinit var color: String
        private set
}
