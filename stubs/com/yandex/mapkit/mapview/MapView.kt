package com.yandex.mapkit.mapview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapWindow

/**
 * Stands for Yandex MapKit's map view (a renderer, not served by Maven Central): a plain grey area
 * holding the map that the app moves and puts its objects on.
 */
open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    val mapWindow = MapWindow(Map())
    val map: Map get() = mapWindow.map

    init {
        setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE8))
    }

    /**
     * Does nothing here; MapKit's MapView starts rendering in onStart and stops it in onStop.
     */
    open fun onStart() = Unit

    open fun onStop() = Unit
}
