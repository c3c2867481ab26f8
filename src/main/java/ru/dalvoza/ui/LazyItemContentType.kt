/*
 * Maps a list index to a content type by looking up the person at that index and passing it to
 * contentType, which returns null for every item in the shown default.
 */
package ru.dalvoza.ui

import kotlinx.collections.immutable.ImmutableList as BannerCollection
import kotlin.jvm.internal.Lambda
import ru.dalvoza.PersonResult

class NameSuggestionsScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x1x3(
    items: BannerCollection<PersonResult>,
    contentType: NameSuggestionsScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x1x1
) : Lambda<Any?>(1), (Int) -> Any? {
    private val contentType: (Any?) -> Any? = contentType
    private val items: List<PersonResult> = items

    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
