/*
 * Routes a click on the back card to the view model's reset.
 */
package listeners

import android.view.View
import app.di3.RetryWithoutBnplFragment

/**
 * The "back" card of [fragment]: starts the payment's flow again instead of paying without
 * instalments. [code] is the action's number on the screen.
 */
internal class ActionClickListener(private val fragment: RetryWithoutBnplFragment, private val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The view model is read from the fragment at click time, so it must already exist.
        fragment.viewModel.reset()
    }
}
