package app.config.remote

import rf.b_2

/**
 * Region bounding box as lower-left and upper-right corners, given as numbers.
 */
internal class GeoBounds(
    @b_2("latitude_left_lower")
    val leftLowerLatitude: Double,


    @b_2("longitude_left_lower")
    val leftLowerLongitude: Double,

    @b_2("latitude_right_upper")
    val rightUpperLatitude: Double,

    @b_2("longitude_right_upper")
    val rightUpperLongitude: Double
)
