/*
 * Paints a cluster icon once into a bitmap sized in density-independent units and hands that
 * bitmap to the map's ImageProvider.
 */
package ru.dalvoza.presentation.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.yandex.runtime.image.ImageProvider

/** A cluster's icon: a circle in [backgroundColor] with the count of its markers in white. */
class ClusterIconDrawable(
    context: Context,
    text: String,
    @ColorInt backgroundColor: Int,
) : ImageProvider(draw(context, text, backgroundColor)) {

    private companion object {
        /**
         * Drawing is a companion function because its bitmap must exist before the superclass
         * constructor runs.
         */
        fun draw(context: Context, text: String, backgroundColor: Int): Bitmap {
            val density = context.resources.displayMetrics.density
            // A 32 dp square: with density 2 that is 64 by 64 pixels, and the text is 28 px.
            val size = (32 * density).toInt()
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
            // The circle's radius is half the side, so it touches all four edges of the bitmap.
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
            paint.color = Color.WHITE
            paint.textSize = 14 * density
            paint.textAlign = Paint.Align.CENTER
            // Ascent is negative and descent positive, so subtracting half their sum centres the
            // glyphs vertically; e.g. with size 64, ascent -26 and descent 7, the baseline is 32 +
            // 9.5 = 41.5.
            canvas.drawText(text, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint)
            return bitmap
        }
    }
}
