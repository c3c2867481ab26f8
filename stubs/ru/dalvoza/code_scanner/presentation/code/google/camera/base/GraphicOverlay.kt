// Stand-in for the camera device's overlay (ML Kit's graphic overlay): it marks the last
// code that the camera stand-in detected.
package ru.dalvoza.code_scanner.presentation.code.google.camera.base

import android.content.Context
import android.util.AttributeSet
import android.view.View

class GraphicOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** The last code detected, or null once cleared. */
    var detectedCode: String? = null
        private set

    fun show(code: String) {
        detectedCode = code
        contentDescription = code
        invalidate()
    }

    fun clear() {
        detectedCode = null
        contentDescription = null
        invalidate()
    }
}
