/*
 * Defines the commands a screen can issue and a navigator that turns each one into an event on the
 * payment reducer.
 */
package spay.sdk.internal

import app.di3.ActionHandler

/** Where a screen of the SDK asks to go. */
internal sealed class NavigationCommand {
    data class ShowUserProfileNavigation(val origin: NavigationOrigin) : NavigationCommand()

    /** Takes a screen's command to the payment's reducer. */
    class Navigator(private val sPaySdkReducer: ActionHandler) {
        /**
         * The when is exhaustive over the sealed class, so a new command fails to compile until it
         * is mapped here. The command's origin is not passed on.
         */
        fun navigate(command: NavigationCommand) = when (command) {
            is ShowUserProfileNavigation -> sPaySdkReducer.handle(PaymentEvent.ShowUserProfile(ScreenMode.UserProfile))
        }
    }
}

/** The screen that a navigation starts from. */
internal enum class NavigationOrigin { OrderScreen }
