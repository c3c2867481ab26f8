/*
 * Builds the sheet with its settings in the arguments bundle, which survives recreation, and with
 * onResult as a plain field on the instance.
 */
package ru.dalvoza.auth.ui

import auth.flow.AuthResult
import androidx.core.os.bundleOf
import ru.dalvoza.domain.auth.AuthType

/**
 * The sign-in sheet for [authType]: its result goes to [onResult] and, under [resultKey], to the
 * fragment result listeners; [hideSkipButton] hides "skip". [dismissOnRestoreInstanceState] is
 * taken as the callers give it: a sheet the system restores is made anew without [onResult].
 */
fun NewAuthFragment.Companion.create(
    authType: AuthType,
    resultKey: String?,
    hideSkipButton: Boolean,
    dismissOnRestoreInstanceState: Boolean,
    onResult: ((AuthResult) -> Unit)?,
): NewAuthFragment = NewAuthFragment().apply {
    // A null resultKey is stored as null, and bundleOf needs AuthType to be a type a Bundle can
    // hold or it throws.
    arguments = bundleOf(
        "ARG_AUTH_TYPE" to authType,
        "ARG_RESULT_KEY" to resultKey,
        "ARG_HIDE_SKIP_BUTTON" to hideSkipButton,
    )
    this.onResult = onResult
}
