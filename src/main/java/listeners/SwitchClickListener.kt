/*
 * Routes a click on the instalment button to the order view model's onBnplClick, which toggles the
 * instalments.
 */
package listeners

import android.view.View
import spay.sdk.internal.OrderFragment

/**
 * The instalment button of [fragment]: turns the instalments on or off. [code] is the action's number on the screen.
 */
internal class SwitchClickListener(private val fragment: OrderFragment, private val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The view model keeps the on/off state; the listener holds none.
        fragment.viewModel.onBnplClick()
    }
}
