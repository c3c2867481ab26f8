/*
 * Lets a listener reach the screen's ViewModel without knowing the screen's class.
 */
package core

import androidx.lifecycle.ViewModel

/** The payment SDK's user profile screen as its buttons' listeners see it: the view model that takes its events. */
interface UserProfileScreen {
    fun viewModel(): ViewModel
}
