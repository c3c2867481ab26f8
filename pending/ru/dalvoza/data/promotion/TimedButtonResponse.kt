package ru.dalvoza.data.promotion

import rf.b_2

/**
 * The duration defaults to zero when absent; the button may be null.
 */
internal class TimedButtonResponse {
    @b_2("button")
    var button: ButtonResponse? = null

    @b_2("duration")
    var duration: Int = 0
}
