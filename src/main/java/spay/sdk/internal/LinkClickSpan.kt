/*
 * A clickable span that, on tap, hands the link's index and URL to the fragment's view model as a
 * touch event instead of opening the link itself.
 */
package spay.sdk.internal

import android.text.style.ClickableSpan
import android.view.View

/** The agreement's link number [index] in the offer's text of [fragment]: a tap opens [url]. */
internal class LinkClickSpan(
    private val fragment: BnplOrderFragment,
    private val index: Int,
    private val url: String,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.viewModel.handleEvent(BnplViewEvent.Touch(index, url))
    }
}
