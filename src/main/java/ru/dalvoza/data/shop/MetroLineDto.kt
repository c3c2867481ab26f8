/*
 * Holds a metro line's colour and name as Gson fills them; a field that is absent from the payload
 * stays null.
 */
package ru.dalvoza.data.shop

import com.google.gson.annotations.SerializedName

/**
 * Metro line of a station inside a shop payload; the mapper falls back to empty strings.
 */
class MetroLineDto {

    @SerializedName("color")
    var color: String? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set
}
