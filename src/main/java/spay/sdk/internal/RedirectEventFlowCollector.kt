/*
 * Hands each emitted one-shot event to a RedirectBottomSheetLambda bound to the activity.
 */
package spay.sdk.internal

import app.di3.OneShot
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.RedirectActivity

internal class RedirectEventFlowCollector(
    private val activity: RedirectActivity,
) : FlowCollector<OneShot<Boolean>> {
    override suspend fun emit(value: OneShot<Boolean>) {
        // A new lambda is built for every event, all bound to the same activity.
        value.runOnce(RedirectBottomSheetLambda(activity))
    }
}
