/*
 * Turns a click on the pay-in-instalments card into a Back event for the instalment view model.
 */
package listeners

import android.view.View
import spay.sdk.internal.BnplOrderFragment
import spay.sdk.internal.BnplViewEvent

/**
 * The "pay in instalments" card of [fragment], open once the conditions are approved: goes back to
 * the payment with the plan. [code] is the action's number on the screen.
 */
internal class FragmentClickListener(private val fragment: BnplOrderFragment, private val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Back rather than Close: the flow returns to the payment with the plan instead of ending.
        fragment.viewModel.handleEvent(BnplViewEvent.Back)
    }
}
