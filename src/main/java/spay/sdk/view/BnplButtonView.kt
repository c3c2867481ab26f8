/*
 * Builds its children in code: the horizontal root puts the logo beside a vertical column with the
 * title over the subtitle. update shows the button and fills both texts from the button data.
 */
package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import spay.sdk.domain.model.response.BnplButtonData

/**
 * The order screen's instalment button: the plan's logo, title and subtitle.
 */
class BnplButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    val logo = BnplLogoView(context).also { addView(it) }
    private val texts = LinearLayout(context).also {
        it.orientation = VERTICAL
        addView(it)
    }
    private val title = TextView(context).also { texts.addView(it) }
    private val subtitle = TextView(context).also { texts.addView(it) }

    fun update(data: BnplButtonData) {
        // A hidden button becomes visible again on each update, so hide lasts only until the next
        // data.
        visibility = VISIBLE
        setBnplTitle(data.header)
        setBnplNewSubTitle(data.content)
    }

    fun hide() {
        visibility = GONE
    }

    fun setBnplTitle(text: CharSequence?) {
        title.text = text
    }

    fun setBnplNewSubTitle(text: CharSequence?) {
        subtitle.text = text
    }
}
