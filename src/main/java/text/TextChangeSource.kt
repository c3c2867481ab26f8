/*
 * Turns an EditText into a stream of text snapshots. Each subscription attaches its own
 * TextChangeWatcher, and registers a TextWatcherDisposable that detaches it on cancel. The current
 * text is then emitted once at once, so subscribers start with a value before any edit.
 */
package text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class TextChangeSource(val editText: EditText) : ObservableOnSubscribe<TextChange> {
    override fun subscribe(emitter: ObservableEmitter<TextChange>) {
        val textChangedWatcher = TextChangeWatcher(emitter)
        editText.addTextChangedListener(textChangedWatcher)
        // The cancellable is set before the first onNext, so disposing during that emission still
        // removes the listener.
        emitter.setCancellable(TextWatcherDisposable(this, textChangedWatcher))
        // The Editable is converted through a string template, so the emitted value is a fixed
        // copy rather than the live text.
        val emitterEditText = editText.text
        emitter.onNext(TextChange("$emitterEditText"))
    }

    class TextChangeWatcher(val emitter: ObservableEmitter<TextChange>) : TextWatcher {
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Edits that arrive after disposal are dropped instead of being sent downstream.
            if (!(emitter).isDisposed) {
                emitter.onNext(TextChange(s.toString()))
            }
        }
    }
}
