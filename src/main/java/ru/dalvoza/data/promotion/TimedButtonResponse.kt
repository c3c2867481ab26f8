/*
 * Gson model pairing an optional button with a duration, which stays 0 when absent.
 */
package ru.dalvoza.data.promotion

import com.google.gson.annotations.SerializedName as b_2

class TimedButtonResponse {
    @b_2("button")
    var button: ButtonResponse? = null

    @b_2("duration")
    var duration: Int = 0
}
