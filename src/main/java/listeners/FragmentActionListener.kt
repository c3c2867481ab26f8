/*
 * Turns a click on the decline card into a Close event for the instalment view model.
 */
package listeners

import android.view.View
import spay.sdk.internal.BnplOrderFragment
import spay.sdk.internal.BnplViewEvent

/**
 * The "decline the instalments" card of [fragment]: closes the payment's flow. [code] is the
 * action's number on the screen.
 */
internal class FragmentActionListener(private val fragment: BnplOrderFragment, private val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The click is sent as an event through handleEvent, which leaves what closing means to
        // the view model.
        fragment.viewModel.handleEvent(BnplViewEvent.Close)
    }
}
