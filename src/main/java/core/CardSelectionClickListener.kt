/*
 * Turns a click into one fragment transaction on the order fragment's parent manager.
 */
package core

import android.view.View
import spay.sdk.internal.CardSelectionFragment
import spay.sdk.internal.OrderFragment

/**
 * The payment's card on [fragment]: opens the card list in its place (back returns to the order).
 * [code] is the action's number on the screen.
 */
internal class CardSelectionClickListener(private val fragment: OrderFragment, private val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Using the order fragment's own container id keeps the list in its slot, and
        // addToBackStack is what lets back restore the order.
        fragment.parentFragmentManager.beginTransaction()
            .replace(fragment.id, CardSelectionFragment())
            .addToBackStack(null)
            .commit()
    }
}
