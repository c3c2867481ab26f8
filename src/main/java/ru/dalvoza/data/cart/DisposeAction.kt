package ru.dalvoza.data.cart

import io.reactivex.functions.Cancellable as d_2
import ru.dalvoza.presentation.base.HiddenListenerAdapter
import ru.dalvoza.presentation.base.HiddenStateSource

/**
 * Cancellable that removes [listener] either from the [CartRepository] listeners ([kind] 0)
 * or from a [HiddenStateSource].
 *
 * we do not hold weak reference here, so in case of using lambda's there should be reference
 */
internal class DisposeAction(
    private val kind: Int, private val owner: Any, private val listener: (Any) -> Unit,
) : d_2 {
    /**
     * Removal uses the listener's equality, so it needs the same lambda instance that was added.
     */
    override fun cancel() {
        when (kind) {
            // kind 0 expects a CartRepository owner; any other kind expects a HiddenStateSource.
            0 -> (owner as CartRepository).sizeQuantityListeners.remove(listener)
            else -> (owner as HiddenStateSource).removeObserver(HiddenListenerAdapter(listener))
        }
    }
}
