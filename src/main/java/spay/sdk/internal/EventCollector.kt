/*
 * Forwards service events to the fragment's onServiceEvent through OneShot.runOnce; unlike the
 * launchers, it is not gated by lifecycle state and collects until the caller's coroutine is
 * cancelled.
 */
package spay.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.di3.OneShot

// Hands every one-shot service event to the fragment.
internal class EventCollector(
    private val flow: Flow<OneShot<OtpUiModels.ServiceEvent>>,
    private val fragment: OtpFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) =
        flow.collect { event ->
            event.runOnce(fragment::onServiceEvent)
        }

}
