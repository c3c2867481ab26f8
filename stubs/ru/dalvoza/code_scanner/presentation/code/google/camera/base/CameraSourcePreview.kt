// Stand-in for the camera device's preview surface (ML Kit's camera source preview): this
// machine has no camera, so the preview is a plain dark view that shows while the camera runs.
package ru.dalvoza.code_scanner.presentation.code.google.camera.base

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraSourcePreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        setBackgroundColor(Color.DKGRAY)
    }
}
