/*
 * Adapts an Rx subscription to Compose effect cleanup.
 */
package disposable

import androidx.compose.runtime.DisposableEffectResult
import io.reactivex.disposables.Disposable

/** Ends this subscription when the DisposableEffect that returned it leaves the composition. */
fun Disposable.asDisposableEffectResult(): DisposableEffectResult =
    object : DisposableEffectResult {
        override fun dispose() {
            // Labelled, since a bare dispose() here would call this object's own method and
            // recurse.
            this@asDisposableEffectResult.dispose()
        }
    }
