/*
 * Stacks three children that fill the frame: the logo at the bottom, the placeholder shape over
 * it, and the progress bar on top, hidden at first. As built, the placeholder covers the logo, so
 * showing a logo means hiding the placeholder; LogoLoader.load does this when given these three
 * views.
 */
package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import spay.sdk.R

/**
 * The place of a card's logo: the logo, a plain card shape while there is none, and a progress
 * while it loads.
 */
class CardLogoCompositeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    val logoView = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    val placeholderView = View(context).also {
        it.setBackgroundColor(ContextCompat.getColor(context, R.color.spay_card_logo_placeholder))
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    val progressView = ProgressBar(context).also {
        it.visibility = GONE
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
