/*
 * Collects one-shot redirect events and hands them to the redirect activity only while its
 * lifecycle owner is at least in the given state.
 */
package spay.sdk.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.di3.OneShot
import kotlinx.coroutines.flow.Flow
import spay.sdk.RedirectActivity

internal class RedirectEventCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleState: Lifecycle.State,
    private val flow: Flow<OneShot<Boolean>>,
    private val activity: RedirectActivity,
) {

    suspend fun invokeSuspend() {
        // The block is cancelled when the owner drops below lifecycleState and rerun when it comes
        // back, so each restart builds a new collector; the call suspends until the owner is
        // destroyed.
        lifecycleOwner.repeatOnLifecycle(lifecycleState) {
            flow.collect(RedirectEventFlowCollector(activity))
        }
    }
}
