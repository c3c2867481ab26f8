/*
 * Exposes an EditText's text changes as an Observable built on TextChangeSource.
 */
package text

import android.widget.EditText
import io.reactivex.internal.operators.observable.ObservableCreate

/**
 * Every subscriber triggers a separate subscribe call, so each adds its own text watcher.
 */
fun observeText(editText: EditText): ObservableCreate<TextChange> =
    ObservableCreate(TextChangeSource(editText))
