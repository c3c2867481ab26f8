package ru.dalvoza.shops.autocomplete.ui

/**
 * Accepts any text and does nothing with it.
 */
internal object ShopsAutocompleteScreenShopsAutocompleteScreenClosure4x1x2 : (String) -> Unit {

    // The text is ignored.
    override fun invoke(text: String) {}
}
