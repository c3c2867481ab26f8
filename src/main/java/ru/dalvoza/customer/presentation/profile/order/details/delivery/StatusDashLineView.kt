/*
 * Draws a vertical dotted line by rendering one dashed segment into a small bitmap once and then
 * stamping that bitmap down the view's height in onDraw. The init block calls createDashBitmap,
 * which sets both lateinit fields before any draw can run.
 */
package ru.dalvoza.customer.presentation.profile.order.details.delivery

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import kotlin.math.max
import kotlin.math.roundToInt

import ru.dalvoza.presentation.base.extension.dp
import ru.pridano.customer.R

class StatusDashLineView(
    context: Context,
    attributeSet: AttributeSet?,
) : View(context, attributeSet, 0) {
    val dashHeight = dp(32)
    /**
     * Vertical distance from the top of one stamped segment to the next: the segment height plus a
     * gap of dp(11.5f).
     */
    val dashStep = dp(11.5f) + dashHeight
    lateinit var dash: Bitmap
    lateinit var paint: Paint

    init {
        createDashBitmap(context)
    }

    fun createDashBitmap(context: Context) {
        // This field paint only draws the bitmap; the styled paint below is a separate local that
        // shadows it.
        paint = Paint()
        // Создаем новый Bitmap с шириной 1px и высотой dashHeight
        dash = Bitmap.createBitmap(dp(1), dashHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dash)

        // Создаем Paint для рисования пунктирной линии
        val paint = Paint().apply {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.appLightTextColor2, typedValue, true)
            color = typedValue.data
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(dp(2f).toFloat(), dp(3.5f).toFloat()), 0F)
            isAntiAlias = true
            strokeWidth = dp(2f).toFloat()
            strokeCap = Paint.Cap.ROUND
        }

        // The stroke is centred on x=0 and is dp(2) wide, so only the half that falls inside the
        // dp(1)-wide bitmap is kept.
        canvas.drawLine(0f, 0f, 0f, dash.height.toFloat(), paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // For a height of 4.6 steps, rounding gives 5 and subtracting one gives 4 segments, placed
        // at 0, 1, 2 and 3 steps; below half a step the result is -1, which the max below clamps
        // to zero.
        val dashCount = (height.toFloat() / dashStep).roundToInt() - 1

        // Рисуем каждый bitmap
        for (i in 0 until max(dashCount, 0)) {
            val startY = i * dashStep.toFloat()
            canvas.drawBitmap(dash, 0f, startY, paint)
        }
    }
}
