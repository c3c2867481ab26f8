/*
 * Turns a list index into a key by passing both the index and the item at that index to key.
 */
package ru.dalvoza.syrinix.main.ui

import kotlin.jvm.internal.Lambda

class ReadyStateReadyStateInvokeInlinedItemsIndexedDefaultClosure1x2x1(
    internal val key: (Int, Any?) -> Any?,
    internal val items: List<*>
) : Lambda<Any?>(1), (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
