/*
 * Holds the BNPL screen state, selected card and screen type; the Idle constructor starts with no
 * card and DEFAULT.
 */
package app.di3

import spay.sdk.internal.BnplUiState
import spay.sdk.internal.ScreenType

internal data class Outcome(
    val state: BnplUiState,
    val selectedCardNumber: String?,
    val currentScreenType: ScreenType
) {
    constructor(state: BnplUiState.Idle) : this(
        state = state,
        selectedCardNumber = null,
        currentScreenType = ScreenType.DEFAULT
    )
}
