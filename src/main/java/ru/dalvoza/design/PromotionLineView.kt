/*
 * Declares the promotion line's container view and the callback contract its host implements.
 */
package ru.dalvoza.design

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The product page's promotion line; [Listener] hears its tap and its closing. */
class PromotionLineView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface Listener {
        fun onClose()

        fun onClick()
    }
}
