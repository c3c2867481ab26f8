/*
 * Click handler for the alternative action that, after a 400 ms debounce against a shared
 * timestamp, hides the soft keyboard and sends Alternative to the fragment's view model.
 */
package spay.sdk.internal

import android.os.SystemClock
import android.view.View
import app.di3.ResponseUtil
import java.util.concurrent.atomic.AtomicReference

internal class OtpDebouncedAltClickListener(
    private val lastClickTime: AtomicReference<Long?>,
    private val otpFragment: OtpFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ignore clicks that come within 400 ms of the previous one
        if (SystemClock.elapsedRealtime() - (lastClickTime.get() ?: 0L) < 400) {
            return
        }
        lastClickTime.set(SystemClock.elapsedRealtime())
        val activity = otpFragment.requireActivity()
        // If nothing has focus, a new View built on the activity is passed, so hideKeyboard always
        // gets a view.
        val focus = activity.currentFocus ?: View(activity)
        ResponseUtil.hideKeyboard(activity, focus)
        (otpFragment.viewModel as OtpUiModels)
            .onEvent(AddProductToCartUseCase.Alternative)
    }
}
