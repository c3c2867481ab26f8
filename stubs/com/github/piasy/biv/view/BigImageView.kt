package com.github.piasy.biv.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Stand-in for BigImageViewer's BigImageView (com.github.piasy, not served by Maven Central): a
 * frame holding one image view into which [showImage] loads the image with Glide, fitted to the
 * view.
 */
class BigImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Glide fills a plain ImageView here, with no zoom or panning, which the library's view
     * offers.
     */
    fun showImage(uri: Uri) {
        Glide.with(imageView).load(uri).into(imageView)
    }
}
