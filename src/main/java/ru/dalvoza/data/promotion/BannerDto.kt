/*
 * Holds one banner as parsed by Gson, which writes the annotated backing fields directly, so the
 * private setters are not needed for parsing.
 */
package ru.dalvoza.data.promotion

import com.google.gson.annotations.SerializedName as b_2
import ru.dalvoza.data.common.Media

class BannerDto {
    /**
     * Reading any lateinit property whose key was missing from the JSON throws
     * UninitializedPropertyAccessException.
     */
    @field:b_2("id")
    lateinit var id: String
        private set

    @field:b_2("name")
    lateinit var name: String
        private set

    @field:b_2("preview")
    var preview: String? = null
        private set

    @field:b_2("type")
    lateinit var type: String
        private set

    @field:b_2("value")
    lateinit var value: String
        private set

    @field:b_2("image")
    lateinit var image: Media
        private set

    @field:b_2("slug")
    private lateinit var slug: String

    /**
     * The JSON key "data" fills this field, and it stays null when that key is absent.
     */
    @field:b_2("data")
    var content: TimedButtonResponse? = null
        private set
}
