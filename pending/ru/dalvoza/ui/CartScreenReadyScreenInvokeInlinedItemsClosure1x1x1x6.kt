/*
 * Draws one cart item row of a lazy list from a captured item list and ready cart state. Compose
 * passes the item scope, index, composer and change bits; the code records whether scope and index
 * changed and skips the row when nothing new arrived and the composer allows skipping. Otherwise
 * it fetches the item by index and hands it to CartItemLayout.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.Lambda
import ni.UnitResult
import ru.dalvoza.presentation.CartState
import ru.pridano.design.compose.designsystem.cart.BaseCartItemRowState
import wi.FourArgFunction

class CartScreenReadyScreenInvokeInlinedItemsClosure1x1x1x6(
    private val items: List<BaseCartItemRowState>,
    private val state: CartState.Ready
) : Lambda<UnitResult>(4), FourArgFunction<LazyItemScope, Int, Composer, Int, UnitResult> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int): UnitResult {
        // Compose change bits for the receiver and the item index
        var dirty = changed
        // Zero in these bits means the caller left the receiver's state unknown, so the composer
        // is asked: 4 marks changed, 2 unchanged.
        if ((changed and 0xE) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // The index is tracked the same way in bits 112: 32 changed, 16 unchanged.
        if ((changed and 112) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // With changed = 0 and nothing new, dirty becomes 18, and 18 and 731 is 18, not 146.
        if ((dirty and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val composerHook = ComposerKt.a
            // The index must lie within items.
            val item = items[index]
            CartItemLayout(
                item,
                item == CollectionsKt.E(state.unavailableCarts),
                item == CollectionsKt.M(state.unavailableCarts),
                composer,
                (dirty and 0xE) shr 3 and 0xE
            )
        }
        return UnitResult.instance
    }
}
