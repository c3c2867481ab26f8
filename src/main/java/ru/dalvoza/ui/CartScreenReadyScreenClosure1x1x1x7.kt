package ru.dalvoza.ui

import ru.pridano.design.compose.designsystem.cart.BaseCartItemRowState

// Every cart row shares one content type.
internal object CartScreenReadyScreenClosure1x1x1x7: Function1<BaseCartItemRowState, Any?> {
    /**
     * Returning the same class for every row lets the list reuse row compositions.
     */
    override fun invoke(p1: BaseCartItemRowState): Any {
        return BaseCartItemRowState::class
    }
}
