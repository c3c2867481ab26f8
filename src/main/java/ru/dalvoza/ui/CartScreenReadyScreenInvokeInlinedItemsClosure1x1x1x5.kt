/*
 * Resolves a content type by index, passing items.get(p1) to the captured contentType function and
 * returning its result unchanged, null included.
 */
package ru.dalvoza.ui

import kotlin.collections.List
import ru.pridano.design.compose.designsystem.cart.BaseCartItemRowState

class CartScreenReadyScreenInvokeInlinedItemsClosure1x1x1x5(private val items: List<BaseCartItemRowState>, private val contentType: Function1<BaseCartItemRowState, Any?>): Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return contentType(items.get(p1))
    }
}
