/*
 * Renders one row of a lazy list of name suggestions: for a given index it looks up the person in
 * the captured items and draws a Card showing that person's name. Tapping the card reports the
 * person through the ready state's onSelect, then clears focus and hides the keyboard.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import fj.BannerCollection
import kotlin.jvm.internal.Lambda
import ru.dalvoza.PersonResult
import ru.dalvoza.presentation.NameSuggestionsScreenState

class NameSuggestionsScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x1x4(
    items: BannerCollection<PersonResult>,
    state: NameSuggestionsScreenState.Ready,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?
) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {
    private val items: List<PersonResult> = items
    private val state: NameSuggestionsScreenState.Ready = state
    private val focusManager: FocusManager = focusManager
    private val keyboardController: SoftwareKeyboardController? = keyboardController

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Collect which inputs changed since the last composition.
        var dirty: Int
        // When the caller gave no state for scope (bits 0xe are zero), ask the composer instead: 4
        // means changed, 2 means the same.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Same check for index in bits 0x70: 32 means changed, 16 means the same.
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Nothing changed: reuse the previous composition.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // index must lie within items, or this lookup throws.
            val person = items[index]
            Card(0, 4, composer, null, person.name) {
                state.onSelect.invoke(person)
                focusManager.clearFocus(false)
                keyboardController?.hide()
            }
        }
    }
}
