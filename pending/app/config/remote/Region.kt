package app.config.remote

import rf.b_2

/**
 * Region coordinates arrive as strings; the bounding box in data may be missing.
 */
internal class Region(
    @b_2("id")
    val id: String,

    @b_2("name")
    val name: String,

    @b_2("latitude")
    val latitude: String,

    @b_2("longitude")
    val longitude: String,

    @b_2("data")
    val data: GeoBounds?
)
