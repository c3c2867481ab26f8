/*
 * Routes a click on the cancel button to the order view model's onCancelClick.
 */
package listeners

import android.view.View
import spay.sdk.internal.OrderFragment

/**
 * The cancel button of [fragment]: ends the payment as cancelled. [code] is the action's number on the screen.
 */
internal class IndexedClickListener(private val fragment: OrderFragment, private val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The view model is resolved through the fragment at click time, as with the other order
        // buttons.
        fragment.viewModel.onCancelClick()
    }
}
