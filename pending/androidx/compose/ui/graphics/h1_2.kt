/*
 * Sets a Paint's blend mode from an integer code converted by f_2.a.
 */
package androidx.compose.ui.graphics

import android.graphics.Paint

object h1_2 {

    fun a(paint: Paint, mode: Int) {
        paint.blendMode = f_2.a(mode)
    }
}
