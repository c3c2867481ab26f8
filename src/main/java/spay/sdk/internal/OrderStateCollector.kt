/*
 * Collects a list-valued flow through ObserveListCoroutine while the fragment is at least
 * minState, restarting it when that state returns.
 */
package spay.sdk.internal

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class OrderStateCollector(
    private val fragment: Fragment,
    private val minState: Lifecycle.State,
    private val flow: Flow<*>,
    private val orderFragment: BnplOrderFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(
            state = minState,
            block = ObserveListCoroutine(flow as Flow<List<*>>, orderFragment)
        )
    }
}
