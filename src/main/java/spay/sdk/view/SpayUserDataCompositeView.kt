/*
 * Hides itself when there is no client data; data with no name still shows the view, with an empty
 * text.
 */
package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import common.ClientData

/**
 * The customer's name above the SDK's card list.
 */
class SpayUserDataCompositeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val nameView = TextView(context).also { addView(it) }

    fun setClientData(data: ClientData?) {
        nameView.text = data?.name
        visibility = if (data == null) GONE else VISIBLE
    }
}
