/*
 * Acts as a suspending block for a coroutine and, for each list the flow emits, rebuilds the
 * adapter and layout manager of the fragment's list.
 */
package spay.sdk.internal

import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Collects the payments list and shows it in the payment count list
internal class ObserveListCoroutine(
    private val flow: Flow<List<*>>,
    private val fragment: BnplOrderFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { list ->
            fragment.binding.apply {
                // A new adapter is made for each emission, so the previous adapter and its state
                // are replaced.
                itemList.adapter = FlexibleInAppUpdaterFactoryImpl(list)
                // Orientation 1 is vertical, and false keeps the normal order.
                itemList.layoutManager = LinearLayoutManager(itemList.context, 1, false)
            }
        }
    }
}
