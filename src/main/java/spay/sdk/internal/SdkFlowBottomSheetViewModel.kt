/*
 * Keeps no state of its own: it only holds the sign-in callback and the reducer that the sheet's
 * fragment passes in when it builds it.
 */
package spay.sdk.internal

import androidx.lifecycle.ViewModel
import app.di3.ActionHandler

/** How the customer's sign-in for the payment ended, as the sheet's dialogs report it. */
internal fun interface AuthResultHandler {
    fun onAuthResult(isSuccess: Boolean)
}

/**
 * The view model of the SDK's sheet: the reducer that the sheet's dialogs send the payment's
 * events to, and the sign-in state that they report to.
 */
internal class SdkFlowBottomSheetViewModel(
    val authHandler: AuthResultHandler,
    val reducer: ActionHandler
) : ViewModel()
