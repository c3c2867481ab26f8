/*
 * Shows exactly one of the two faces, either the loaded image or the background shape with its
 * text; a null or blank address counts as no logo.
 */
package spay.sdk.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * Shows the merchant's logo at [logo] in [imageView], or [backgroundView] with [textView] when
 * there is none.
 */
object MerchantLogoLoader {
    fun load(view: View, logo: String?, imageView: ImageView, textView: TextView, backgroundView: View) {
        val hasLogo = !logo.isNullOrBlank()
        imageView.visibility = if (hasLogo) View.VISIBLE else View.GONE
        textView.visibility = if (hasLogo) View.GONE else View.VISIBLE
        backgroundView.visibility = if (hasLogo) View.GONE else View.VISIBLE
        if (hasLogo) Glide.with(view).load(logo).into(imageView)
    }
}
