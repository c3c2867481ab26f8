package ru.pridano.design.compose.designsystem.cart

import ru.pridano.design.compose.designsystem.CounterState

/**
 * One row of the cart: the item's texts ([base]), its quantity counter, the chosen size and
 * whether it is a favourite. The four callbacks are the row's controls: [selectedButtonState] the
 * size chip, [moreButtonState] the row itself (opens the product), [cartButtonState] the remove
 * button and [likeButtonState] the favourite toggle.
 */
data class BaseCartItemRowState(
    val id: String,
    val base: BaseItemState,
    val counter: CounterState,
    val itemAvailability: ItemAvailability,
    val isInFavorite: Boolean,
    val selectedButtonState: () -> Unit,
    val moreButtonState: () -> Unit,
    val cartButtonState: () -> Unit,
    val likeButtonState: () -> Unit,
)
