/*
 * Stores the arguments of one BaseItemCardLong call and replays that call when invoked with a
 * Composer, so the long card can be drawn again with the same modifier and states.
 */
package ru.pridano.design.compose.designsystem.card

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ru.pridano.design.compose.CartBtnState
import ru.pridano.design.compose.designsystem.ReviewState

internal class BaseItemCardLongBaseItemCardLongClosure2(
    private val changed: Int,
    private val defaultMask: Int,
    private val modifier: Modifier,
    private val cartBtnState: CartBtnState,
    private val reviewState: ReviewState,
    private val cardState: CardState
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The stored changed value has its lowest bit set before updateChangedFlags runs;
        // defaultMask and the four stored arguments pass through unchanged.
        BaseItemCardLong(
            changed = updateChangedFlags(changed or 1),
            defaultMask = defaultMask,
            composer,
            modifier = modifier,
            cartBtnState = cartBtnState,
            reviewState = reviewState,
            cardState = cardState
        )
    }
}
