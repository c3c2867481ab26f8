/*
 * Gson model holding a single required image string from JSON.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class ImageInfo {
    @JsonName("image")
    lateinit var image: String
}
