/*
 * Debounces back clicks: a click is accepted only when at least 400 ms of elapsed realtime have
 * passed since the last accepted one, and it then sends BackClicked to the handler's
 * UserProfileViewModel.
 */
package app.di3

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import spay.sdk.internal.ClickHandler
import spay.sdk.internal.UserProfileEvent
import spay.sdk.internal.UserProfileViewModel

internal class ClickDebounceListener(
    private val lastClickTime: Ref.LongRef,
    private val clickHandler: ClickHandler
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Ignore clicks that come within 400 ms of the previous accepted one
        if (SystemClock.elapsedRealtime() - lastClickTime.element < 400) return
        // Only accepted clicks move the shared timestamp, so clicks at 1000, 1300 and 1500 ms
        // accept 1000 and 1500.
        lastClickTime.element = SystemClock.elapsedRealtime()
        (clickHandler.viewModel as UserProfileViewModel).handleEvent(UserProfileEvent.BackClicked)
    }
}
