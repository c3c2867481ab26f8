/*
 * Drops clicks that arrive within 400 ms of the last accepted click, and otherwise sends
 * LogOutClicked to the screen's UserProfileViewModel.
 */
package app.di3

import android.os.SystemClock
import android.view.View
import spay.sdk.internal.UserProfileEvent
import core.UserProfileScreen
import spay.sdk.internal.UserProfileViewModel
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    val lastClickTime: Ref.LongRef,
    val clickAction: UserProfileScreen,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val date = SystemClock.elapsedRealtime()

        // The cutoff is strict. For example, with the last accepted click at 1000, a click at 1399
        // is ignored and a click at 1400 passes.
        if (date - lastClickTime.element < 400L) {
            return
        } else {
            lastClickTime.element = SystemClock.elapsedRealtime()
            (clickAction.viewModel() as UserProfileViewModel)
                .handleEvent(
                    UserProfileEvent.LogOutClicked
                )
        }
    }
}
