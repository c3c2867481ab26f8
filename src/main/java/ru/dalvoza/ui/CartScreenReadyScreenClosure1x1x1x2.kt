/*
 * Maps a cart row to the value buildItemLabel returns, for use as that row's item key.
 */
package ru.dalvoza.ui

import ru.pridano.design.compose.designsystem.cart.BaseCartItemRowState

internal object CartScreenReadyScreenClosure1x1x1x2: Function1<BaseCartItemRowState, Any> {
    override fun invoke(p1: BaseCartItemRowState): Any {
        return buildItemLabel(p1)
    }
}
