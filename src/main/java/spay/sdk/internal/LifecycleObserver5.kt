/*
 * Keeps the order screen's views tied to a flow of card counts, running the collector only while
 * the fragment is at least in the given lifecycle state.
 */
package spay.sdk.internal

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.di3.OrderBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class LifecycleObserver5(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<OrderFragmentViewModel.CardCount>,
    private val binding: OrderBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The suspend call returns only when the fragment is destroyed; in between, the collector
        // built from flow and binding restarts each time state is reached.
        fragment.repeatOnLifecycle(state, OrderFragment.ClickableStateCollector(flow, binding))
    }
}
