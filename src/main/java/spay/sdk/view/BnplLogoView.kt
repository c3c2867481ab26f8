/*
 * Reads its four colours from resources once, when it is built. The view applies none of them
 * itself; they are values for whoever binds the logo, and they match the background, tint and
 * stroke colour arguments of BnplLogoBinder.bind.
 */
package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import spay.sdk.R

/**
 * The instalment button's logo, with the colours it takes when the instalments are on or off.
 */
class BnplLogoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    val activeBackground = ContextCompat.getColor(context, R.color.spay_bnpl_logo_background)
    val activeTint = ContextCompat.getColor(context, R.color.spay_bnpl_logo_tint)
    val activeBorder = ContextCompat.getColor(context, R.color.spay_bnpl_border_on)
    val inactiveBorder = ContextCompat.getColor(context, R.color.spay_bnpl_border_off)
}
