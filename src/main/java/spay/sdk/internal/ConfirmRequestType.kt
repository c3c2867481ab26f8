/*
 * Enumerates the titled metric actions for the steps that create and confirm a one-time code.
 */
package spay.sdk.internal

import app.di3.Titled

/**
 * Metrics of the OTP steps: sending a code and confirming it.
 */
enum class ConfirmRequestType : Titled {
    RQ_CREATE_OTP, RQ_GOOD_CREATE_OTP, RQ_FAIL_CREATE_OTP, RS_GOOD_CREATE_OTP, RS_FAIL_CREATE_OTP,
    RQ_CONFIRM_OTP, RQ_GOOD_CONFIRM_OTP, RQ_FAIL_CONFIRM_OTP, RS_GOOD_CONFIRM_OTP, RS_FAIL_CONFIRM_OTP;

    /**
     * The metric's title is the constant's own name, so renaming a constant changes what is
     * reported.
     */
    override fun describe(): String = name
}
