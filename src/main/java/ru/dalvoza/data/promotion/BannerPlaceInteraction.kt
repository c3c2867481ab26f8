/*
 * Gson record holding two banner ids, read and written as a list.
 */
package ru.dalvoza.data.promotion

import com.google.gson.annotations.SerializedName as b_2

data class BannerPlaceInteraction(
    @b_2("banner1_id")
    val banner1Id: String,
    @b_2("banner2_id")
    val banner2Id: String
)
