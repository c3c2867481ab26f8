/*
 * Gson-mapped holder for one geocoded address suggestion, with two names, coordinates and two
 * flags. Coordinates default to 0.0 when their keys are absent.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as b_2

class GeoAddressResponse {

    @b_2("unrestricted_value")
    lateinit var unrestrictedName: String

    @b_2("value")
    lateinit var name: String

    @b_2("geo_lat")
    var latitude: Double = 0.0

    @b_2("geo_lon")
    var longitude: Double = 0.0

    @b_2("has_house")
    var hasHouse: Boolean = false

    @b_2("qc_geo")
    var isValidForDelivery: Boolean = false
}
