package com.yandex.mapkit.logo

/** Stands for Yandex MapKit's logo placement (not served by Maven Central). */
class Alignment(val horizontalAlignment: HorizontalAlignment, val verticalAlignment: VerticalAlignment)

enum class HorizontalAlignment { LEFT, CENTER, RIGHT }

enum class VerticalAlignment { TOP, BOTTOM }

/** The map's logo: only where it sits. */
class Logo {
    var alignment = Alignment(HorizontalAlignment.RIGHT, VerticalAlignment.BOTTOM)
        private set

    fun setAlignment(alignment: Alignment) {
        this.alignment = alignment
    }
}
