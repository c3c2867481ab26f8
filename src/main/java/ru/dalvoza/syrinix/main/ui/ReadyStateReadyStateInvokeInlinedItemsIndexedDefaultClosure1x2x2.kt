package ru.dalvoza.syrinix.main.ui

import kotlin.jvm.internal.Lambda

class ReadyStateReadyStateInvokeInlinedItemsIndexedDefaultClosure1x2x2(
    internal val items: List<*>
) : Lambda<Any?>(1), (Int) -> Any? {

    /**
     * Always returns null, so every item shares the same content type and any item slot can be
     * reused for any other.
     */
    override fun invoke(index: Int): Any? {
        // The item is read, but no content type is given for it.
        items[index]
        return null
    }
}
