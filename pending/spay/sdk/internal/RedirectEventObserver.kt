/*
 * Collects one-shot events only while the lifecycle owner is at least in the given state, passing
 * each to a redirect handler built for the activity.
 */
package spay.sdk.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.RedirectActivity
import app.di3.OneShot

class RedirectEventObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val flow: Flow<OneShot<*>>,
    private val activity: RedirectActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Collection stops when the lifecycle falls below minState and starts afresh when it
        // returns, so events are not handled while the owner is below that state.
        lifecycleOwner.repeatOnLifecycle(minState) {
            flow.collect { event ->
                event.runOnce(RedirectEventHandler(activity))
            }
        }
    }
}
