package span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image in a line of text, centred on the line's text and moved down by [verticalOffset] px.
 */
class CenteredImageSpan(drawable: Drawable, private val verticalOffset: Int) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val image = drawable
        val fontMetrics = paint.fontMetricsInt
        val textCenter = y + (fontMetrics.descent + fontMetrics.ascent) / 2
        canvas.save()
        canvas.translate(x, (textCenter - image.bounds.height() / 2 + verticalOffset).toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}
