/*
 * Region from JSON. Its coordinates arrive as strings that toGeoRegion parses, and the bounds
 * block may be absent.
 */
package app.config.remote

import com.google.gson.annotations.SerializedName

class Region(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("latitude")
    val latitude: String,

    @SerializedName("longitude")
    val longitude: String,

    @SerializedName("data")
    val data: GeoBounds?
)
