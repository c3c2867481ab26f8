/*
 * Click handler that, after a 400 ms debounce against a shared timestamp, empties the OTP code
 * field and sends ClearCode to the fragment's view model.
 */
package spay.sdk.internal

import android.os.SystemClock
import android.view.View
import app.di3.OtpBinding
import java.util.concurrent.atomic.AtomicReference

internal class OtpClearCodeClickListener(
    private val lastClickTime: AtomicReference<Long?>,
    private val binding: OtpBinding,
    private val otpFragment: OtpFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ignore clicks that come within 400 ms of the previous one
        if (SystemClock.elapsedRealtime() - (lastClickTime.get() ?: 0L) < 400) {
            return
        }
        // For example, if the stamp is 10000 ms, a tap at 10300 ms gives 300 < 400 and is ignored.
        lastClickTime.set(SystemClock.elapsedRealtime())
        binding.codeInput.text?.clear()
        (otpFragment.viewModel as OtpUiModels)
            .onEvent(AddProductToCartUseCase.ClearCode)
    }
}
