/*
 * Click handler for submitting the code that, after a 400 ms debounce against a shared timestamp,
 * hides the soft keyboard and sends Submit to the fragment's view model.
 */
package spay.sdk.internal

import android.os.SystemClock
import android.view.View
import app.di3.ResponseUtil
import java.util.concurrent.atomic.AtomicReference

internal class OtpDebouncedSubmitClickListener(
    private val lastClickTime: AtomicReference<Long?>,
    private val otpFragment: OtpFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ignore clicks that come within 400 ms of the previous one
        if (SystemClock.elapsedRealtime() - (lastClickTime.get() ?: 0L) < 400) {
            return
        }
        // A null timestamp counts as 0, so the first tap passes, and the stamp is set before the
        // keyboard is hidden or the event is sent.
        lastClickTime.set(SystemClock.elapsedRealtime())
        val activity = otpFragment.requireActivity()
        val focus = activity.currentFocus ?: View(activity)
        ResponseUtil.hideKeyboard(activity, focus)
        (otpFragment.viewModel as OtpUiModels)
            .onEvent(AddProductToCartUseCase.Submit)
    }
}
