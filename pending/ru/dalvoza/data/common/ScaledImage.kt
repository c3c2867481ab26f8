package ru.dalvoza.data.common

import rf.b_2

/**
 * width defaults to 0 when the payload omits it.
 */
class ScaledImage {
    @b_2("url")
    lateinit var url: String
        private set

    @b_2("width")
    var width: Int = 0
        private set
}
