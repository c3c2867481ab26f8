/*
 * Maps each attribution type to the lower-case string the server expects.
 */
package ru.dalvoza.data.registration

/**
 * The attribution types as the server names them in AttributionBody.type.
 */
enum class AttributionTypeBody(private val value: String) {
    APPSFLYER("appsflyer"),
    DALVOZA("dalvoza"),
    GOOGLE_PLAY("google_play"),
    APPGALLERY("appgallery"),
    RU_STORE("rustore");

    /**
     * Returns that wire string, not the constant's name.
     */
    fun value(): String = value
}
