/*
 * Turns an index callback into a call to onIndexClicked on the captured TaggedAnnotatedString.
 */
package ru.dalvoza.shops.autocomplete.ui

import ru.dalvoza.ui.strings.TaggedAnnotatedString

internal class ShopsAutocompleteScreenNotFoundStateClosure1x1(private val receiver: TaggedAnnotatedString) : (Int) -> Unit {

    override fun invoke(it: Int) { receiver.onIndexClicked(it) }
}
