/*
 * Draws a fixed drawable inside text, centred vertically in its line and shifted by a pixel
 * offset. getDrawable gives DynamicDrawableSpan the same drawable for sizing. draw translates the
 * canvas to the span's x and the computed top before drawing it.
 */
package app.theme

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

class CenteredDrawableSpan(
        drawable: Drawable,
        private val verticalOffset: Int
) : DynamicDrawableSpan() {

    private val spanDrawable: Drawable = drawable

    override fun getDrawable(): Drawable {
        return spanDrawable
    }

    override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
    ) {
        val d = drawable
        // Centers the drawable vertically within the line, shifted by verticalOffset
        val transY = top + (bottom - top) / 2 - d.intrinsicHeight / 2 + verticalOffset
        // Saving and restoring stops the translation from moving the text drawn after this span.
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
