/*
 * Gson wrapper holding one text string for suggestion titles and subtitles.
 */
package ru.dalvoza.data.shop

import com.google.gson.annotations.SerializedName as b_2

class TextDto {

    @b_2("text")
    lateinit var text: String
        private set
}
