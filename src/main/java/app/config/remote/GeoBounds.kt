/*
 * Corner coordinates of a region's rectangle, lower-left and upper-right, as Gson reads them from
 * JSON.
 */
package app.config.remote

import com.google.gson.annotations.SerializedName

class GeoBounds(
    @SerializedName("latitude_left_lower")
    val leftLowerLatitude: Double,


    @SerializedName("longitude_left_lower")
    val leftLowerLongitude: Double,

    @SerializedName("latitude_right_upper")
    val rightUpperLatitude: Double,

    @SerializedName("longitude_right_upper")
    val rightUpperLongitude: Double
)
