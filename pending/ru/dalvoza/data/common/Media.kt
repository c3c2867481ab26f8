package ru.dalvoza.data.common

import rf.b_2

/**
 * url accepts either the "url" or the "image" key; it throws if both are missing.
 */
class Media {
    @b_2("url", alternate = ["image"])
    lateinit var url: String
        private set

    @b_2("scaled")
    var scaled: List<ScaledImage>? = null
        private set

    @b_2("video")
    var videoUrl: String? = null
        private set

    @b_2("type")
    var type: String? = null
        private set
}
