/*
 * Routes a click on the pay-without-instalments card to a callback held by the view model.
 */
package listeners

import android.view.View
import app.di3.RetryWithoutBnplFragment

/**
 * The "pay without instalments" card of [fragment]: hands the token had without instalments to
 * the app. [code] is the action's number on the screen.
 */
internal class ClickListener(private val fragment: RetryWithoutBnplFragment, private val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The callback is nullable; while it is unset, the safe call makes a click do nothing.
        fragment.viewModel.payWithoutBnpl?.invoke()
    }
}
