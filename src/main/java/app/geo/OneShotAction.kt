package app.geo

import io.reactivex.disposables.Disposable as b_2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the callback on each call to a; d reports whether a has run at least once.
 */
class OneShotAction(
    private val callback: () -> Unit,
) : b_2 {
    private val invoked = AtomicBoolean(false)

    override fun dispose() {
        invoked.set(true)
        callback()
    }

    override fun isDisposed(): Boolean {
        return invoked.get()
    }
}
