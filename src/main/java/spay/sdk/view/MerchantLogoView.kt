/*
 * Stacks the placeholder background, the logo image and a centred text in that order, so a shown
 * image covers the shape and the text sits on top. These are the three views that
 * MerchantLogoLoader.load switches between, and the background reuses the card placeholder colour.
 */
package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import spay.sdk.R

/**
 * The merchant's logo on the order screen, or a plain shape with the merchant's initial.
 */
class MerchantLogoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    val backgroundView = View(context).also {
        it.setBackgroundColor(ContextCompat.getColor(context, R.color.spay_card_logo_placeholder))
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    val imageView = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    val textView = TextView(context).also { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER)) }
}
