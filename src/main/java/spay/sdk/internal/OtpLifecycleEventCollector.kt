/*
 * Suspend function object that, while the fragment's lifecycle is at least the given state, runs
 * an EventCollector over the flow of one-shot service events for the OTP fragment. The collector
 * restarts each time that state is entered again.
 */
package spay.sdk.internal

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.di3.OneShot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class OtpLifecycleEventCollector(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<OneShot<OtpUiModels.ServiceEvent>>,
    private val otpFragment: OtpFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(state, EventCollector(flow, otpFragment))
    }
}
