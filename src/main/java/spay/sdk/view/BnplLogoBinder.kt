/*
 * Draws a filled, outlined background behind the logo and tints the image; a null or blank address
 * leaves the current image in place.
 */
package spay.sdk.view

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Gives the instalment button's logo its colours and shows the logo at [data].
 */
object BnplLogoBinder {
    fun bind(imageView: ImageView, data: String?, imageViewBgColor: Int, svgImageViewBgColor: Int, strokeColor: Int) {
        imageView.background = GradientDrawable().apply {
            setColor(imageViewBgColor)
            // The width is in pixels, so the outline is two pixels on every screen density.
            setStroke(STROKE_WIDTH, strokeColor)
        }
        imageView.setColorFilter(svgImageViewBgColor)
        if (!data.isNullOrBlank()) Glide.with(imageView).load(data).into(imageView)
    }

    private const val STROKE_WIDTH = 2
}
