/*
 * Maps a list index to an item key by applying key to the person at that index; an index outside
 * items throws.
 */
package ru.dalvoza.ui

import kotlinx.collections.immutable.ImmutableList as BannerCollection
import kotlin.jvm.internal.Lambda
import ru.dalvoza.PersonResult

class NameSuggestionsScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x1x2(
    items: BannerCollection<PersonResult>,
    key: (PersonResult) -> Any
) : Lambda<Any>(1), (Int) -> Any {
    private val key: (PersonResult) -> Any = key
    private val items: List<PersonResult> = items

    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
