/*
 * Routes a click on the pay button to the order view model's onPayClick.
 */
package listeners

import android.view.View
import spay.sdk.internal.OrderFragment

/**
 * The pay button of [fragment]: pays with the payment's card. [code] is the action's number on the screen.
 */
internal class DispatchingClickListener(private val fragment: OrderFragment, private val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The view model is resolved through the fragment on each click, so the current one
        // handles it.
        fragment.viewModel.onPayClick()
    }
}
