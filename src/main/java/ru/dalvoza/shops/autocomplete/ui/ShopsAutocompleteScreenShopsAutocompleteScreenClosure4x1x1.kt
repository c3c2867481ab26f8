/*
 * Handles each text field edit. It stores the whole TextFieldValue, including cursor and
 * selection, in the mutable state. It then passes only the text to onQueryChanged.
 */
package ru.dalvoza.shops.autocomplete.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteScreenState as ScreenState

internal class ShopsAutocompleteScreenShopsAutocompleteScreenClosure4x1x1(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val state: ScreenState
) :
    (TextFieldValue) -> Unit {

    override fun invoke(value: TextFieldValue) {
        textFieldValue.value = value
        state.onQueryChanged(value.text)
    }
}
