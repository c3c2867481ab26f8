package app.geo

import io.reactivex.disposables.Disposable as b_2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the callback on the first call to dispose only; isDisposed reports whether dispose has run.
 */
class OneShotAction(
    private val callback: () -> Unit,
) : b_2 {
    private val invoked = AtomicBoolean(false)

    override fun dispose() {
        if (invoked.getAndSet(true)) return
        callback()
    }

    override fun isDisposed(): Boolean {
        return invoked.get()
    }
}
