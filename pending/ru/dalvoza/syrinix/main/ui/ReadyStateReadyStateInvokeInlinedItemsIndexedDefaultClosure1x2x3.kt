/*
 * Renders one row of a lazy list on the ready screen. The item at the given index is read as an
 * ImportantDateViewModel, and its title, date, onClick and color5 from LocalNewColors feed a
 * BaseTableRow. That row also gets item content and action content, each made from a closure
 * passed through composer. The action closure receives sheetVisible and onDeleteDelegate along
 * with the item. Each row is followed by spacing, with more after the last date.
 */
package ru.dalvoza.syrinix.main.ui

import androidx.compose.foundation.layout.g0_2
import androidx.compose.foundation.layout.h0_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.u0_2
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.n_2
import ru.dalvoza.syrinix.main.presentation.ImportantDateViewModel
import ru.dalvoza.syrinix.main.presentation.ScreenState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.QaNewColors
import ru.pridano.design.compose.designsystem.BaseTableRow

class ReadyStateReadyStateInvokeInlinedItemsIndexedDefaultClosure1x2x3(
    internal val items: List<*>,
    internal val state: ScreenState.Ready,
    internal val sheetVisible: n_2<Boolean>,
    internal val onDeleteDelegate: u0_2<(() -> Unit)?>
) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty: Int
        if ((changed and 14) == 0) {
            dirty = (if (composer.K(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 112) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // For example, changed 128 with the lower value chosen in both checks gives dirty 130 and
        // then 146, so the row is skipped if composer.j() is true.
        if ((dirty and 731) == 146 && composer.j()) {
            composer.D()
            return
        }
        // Every entry of items must be an ImportantDateViewModel, because any other type throws
        // ClassCastException here.
        val importantDateViewModel = items[index] as ImportantDateViewModel
        val title = importantDateViewModel.title
        val date = importantDateViewModel.date
        val color5 = (composer.L(LocalNewColors) as QaNewColors).color5
        val onClick: () -> Unit = importantDateViewModel.onClick
        val itemContent = androidx.compose.runtime.internal.a_2.b(
            composer,
            1621196062,
            ReadyStateReadyStateClosure1x2x2x1(importantDateViewModel)
        )
        val actionContent = androidx.compose.runtime.internal.a_2.b(
            composer,
            -125821729,
            ReadyStateReadyStateClosure1x2x2x2(sheetVisible, importantDateViewModel, onDeleteDelegate)
        )
        BaseTableRow(null, title, date, color5, true, false, null, itemContent, actionContent, onClick, composer, 115040256, 1)
        val modifier = Modifier
        // Each row is followed by a call with 8, and the last row gets a further 48.
        h0_2.a(g0_2.e(modifier, 8), composer, 6)
        // Extra space after the last date.
        if (index == state.dates.lastIndex) {
            h0_2.a(g0_2.e(modifier, 48), composer, 6)
        }
    }
}
