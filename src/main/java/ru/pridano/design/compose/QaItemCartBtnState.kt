/*
 * Pairs a cart button's current state, one of four singleton cases, with the handler to run on
 * tap.
 */
package ru.pridano.design.compose

data class QaItemCartBtnState(

    val state: CartBtnState,
    val onClick: () -> Unit

) {

    sealed class CartBtnState {

        object IdleState : CartBtnState()

        object LoadingState2 : CartBtnState()

        object InCartState : CartBtnState()

        object UnavailableState : CartBtnState()

    }

}
