/*
 * Gson model of a media item; its address is read from the url or image key, while scaled
 * variants, video and type may stay null.
 */
package ru.dalvoza.data.common

import com.google.gson.annotations.SerializedName

class Media {
    @SerializedName("url", alternate = ["image"])
    lateinit var url: String
        private set

    @SerializedName("scaled")
    var scaled: List<ScaledImage>? = null
        private set

    @SerializedName("video")
    var videoUrl: String? = null
        private set

    @SerializedName("type")
    var type: String? = null
        private set
}
