/*
 * Carries an optional caption and title parsed from JSON, and each stays null when its key is
 * absent.
 */
package ru.dalvoza.data.promotion

import com.google.gson.annotations.SerializedName as b_2

class CaptionTitleDto {
    @field:b_2("caption")
    var caption: String? = null
        private set

    @field:b_2("title")
    var title: String? = null
        private set

    @field:b_2("svg_icon")
    private var svgString: String? = null
}
