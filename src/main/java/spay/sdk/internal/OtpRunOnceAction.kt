/*
 * Takes an untyped message, ignores anything that is not a UiText, and writes the resolved text
 * into the fragment's error field.
 */
package spay.sdk.internal

import android.content.Context
import app.di3.OtpErrorMessages
import app.di3.UiText

/**
 * Shows a message of the OTP screen's model (the gateway's word on the code) under the code.
 */
internal class OtpRunOnceAction(
    private val context: Context,
    private val otpFragment: OtpFragment,
) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        if (message is UiText) {
            otpFragment.binding.errorText.text = OtpErrorMessages.resolve(message, context)
        }
    }
}
