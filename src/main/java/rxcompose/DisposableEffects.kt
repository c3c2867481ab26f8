/*
 * Lets a DisposableEffect return an RxJava subscription as its cleanup.
 */
package rxcompose

import androidx.compose.runtime.DisposableEffectResult
import io.reactivex.disposables.Disposable

/** Ends this subscription when the DisposableEffect that made it leaves the composition. */
fun Disposable.toDisposableEffectResult(): DisposableEffectResult =
    object : DisposableEffectResult {
        override fun dispose() {
            // The label selects the outer Disposable; a bare dispose() would call this object's
            // own method again.
            this@toDisposableEffectResult.dispose()
        }
    }
