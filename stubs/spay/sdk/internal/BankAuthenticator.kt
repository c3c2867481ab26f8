package spay.sdk.internal

import app.core.BankAuthResult
import app.zaltafen.ZaltaFenResultModel
import spay.sdk.RedirectActivity

/**
 * Stands for the bank app's sign-in, which the SDK hands the customer to (the bank's own app is
 * not on this machine): a plain stand-in that answers every sign-in as not done, as a device
 * without the bank app would, so that the SDK's code after the sign-in runs.
 */
internal class BankAuthenticator {

    fun authenticate(activity: RedirectActivity, authType: BankAuth.AuthType): BankAuthResult =
        BankAuthResult(ZaltaFenResultModel(isSuccess = false, errorCode = BANK_APP_MISSING, errorDescription = "no bank app to sign in with"))

    private companion object {
        const val BANK_APP_MISSING = "BANK_APP_MISSING"
    }
}
