/*
 * Wraps one OtpViewState in a data class, giving value-based equality.
 */
package app.di3

import spay.sdk.internal.OtpViewState

internal data class SheetState(
    val state: OtpViewState
)
