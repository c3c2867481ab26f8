package ru.dalvoza.ui

import kotlin.jvm.internal.Lambda

// Default content type for list items: none.
object NameSuggestionsScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x1x1 :
    Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        // Every item shares the same null type, so any item slot can be reused for any other.
        return null
    }
}
