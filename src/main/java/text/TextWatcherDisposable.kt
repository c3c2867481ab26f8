/*
 * Set as the emitter's cancellable in TextChangeSource.subscribe, so RxJava calls it when that
 * subscription ends.
 */
package text

import io.reactivex.functions.Cancellable

// Снимает слушатель текста при отмене подписки.
class TextWatcherDisposable(val source: TextChangeSource, val textWatcher: TextChangeSource.TextChangeWatcher) : Cancellable {
    /**
     * Reaches the EditText through the source, and removes only the watcher made for this
     * subscription.
     */
    override fun cancel() {
        (source).editText.removeTextChangedListener(textWatcher)
    }
}
