/*
 * Gson model pairing a name with a color, both nullable strings.
 */
package ru.dalvoza.data.shop

class NameColorDto {
    @com.google.gson.annotations.SerializedName("name")
    val name: String? = null

    @com.google.gson.annotations.SerializedName("color")
    val color: String? = null
}
