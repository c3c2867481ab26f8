/*
 * Maps an Outcome to OneShot(true) unless its state is Idle or Dismissed; for example, Dismissed
 * gives OneShot(false).
 */
package spay.sdk.internal

import app.di3.OneShot
import app.di3.Outcome

internal class BottomSheetShowEventLambda : suspend (Outcome) -> OneShot<Boolean> {
    override suspend fun invoke(collectedState: Outcome): OneShot<Boolean> {
        val isActive = collectedState.state !is BnplUiState.Idle &&
                collectedState.state !is BnplUiState.Dismissed
        return OneShot(isActive)
    }
}
