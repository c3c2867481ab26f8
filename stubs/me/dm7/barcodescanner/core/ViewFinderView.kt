// Stand-in for me.dm7.barcodescanner:core's ViewFinderView (not served by Maven Central): the
// viewfinder frame drawn over the camera preview, with the border colour the scanner screen sets.
package me.dm7.barcodescanner.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

open class ViewFinderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f * context.resources.displayMetrics.density
        color = Color.WHITE
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    /**
     * Outlines the whole view; dm7's draws corner borders on a centred frame over a dimmed mask.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = borderPaint.strokeWidth
        canvas.drawRect(inset, inset, width - inset, height - inset, borderPaint)
    }
}
