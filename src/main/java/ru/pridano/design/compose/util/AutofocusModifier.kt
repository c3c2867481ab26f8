package ru.pridano.design.compose.util

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

/**
 * Автоматически запрашивает фокус для компонента при первой композиции.
 *
 * Пример использования:
 * ```
 * TextField(
 *     modifier = Modifier.autofocus(),
 *     ...
 * )
 * ```
 */
fun Modifier.autofocus(): Modifier = composed {
    // Remembered so the same requester survives recomposition; a new one each time would re-key
    // the effect and steal focus again.
    val focusRequester = remember { FocusRequester() }
    // Keyed on the remembered requester, so focus is requested once per entry into composition,
    // not on every recomposition.
    LaunchedEffect(focusRequester) {
        focusRequester.requestFocus()
    }
    this.focusRequester(focusRequester)
}
