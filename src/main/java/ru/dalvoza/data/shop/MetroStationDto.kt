/*
 * Gson model of a metro station near an outlet, with its distance, optional line and name.
 */
package ru.dalvoza.data.shop

import com.google.gson.annotations.SerializedName as b_2

class MetroStationDto {

    @b_2("distance")
    var distance: Double = 0.0
        private set

    @b_2("line")
    var line: MetroLineDto? = null
        private set

    @b_2("name")
    lateinit var name: String
        private set
}
