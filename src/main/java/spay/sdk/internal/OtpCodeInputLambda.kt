/*
 * Function object that writes a non-null code into the OTP fragment's code input field and ignores
 * null.
 */
package spay.sdk.internal

import app.di3.OtpBinding

internal class OtpCodeInputLambda(private val otpFragment: OtpFragment) : (String?) -> Unit {
    public override operator fun invoke(code: String?) {
        if (code != null) {
            (otpFragment.binding as OtpBinding).codeInput.setText(code)
        }
    }
}
