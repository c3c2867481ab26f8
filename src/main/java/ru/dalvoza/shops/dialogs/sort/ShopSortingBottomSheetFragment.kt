/*
 * Bottom sheet that shows the shop sorting picker for a sorting supplied in its arguments and
 * publishes each picked option, wrapped in SortingAction.NewSorting, through the companion's
 * shared sortingResult wrapper.
 */
package ru.dalvoza.shops.dialogs.sort

import androidx.compose.runtime.Composable
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ShopSortingBottomSheetFragment : ComposeBottomSheetDialogFragment() {

    // Reads the sorting passed in the fragment arguments; fails if it is missing or of another type
    private val currentSorting: ShopSorting by object : ReadOnlyProperty<Any?, ShopSorting> {
        // Runs on every read of currentSorting, so the arguments are looked up again each time; a
        // null value passes the type check and then fails at the cast.
        override fun getValue(thisRef: Any?, property: KProperty<*>): ShopSorting {
            val value = arguments?.get("ARG_CURRENT_SORTING")
            if (value != null && value !is ShopSorting) {
                throw ClassCastException("Property ARG_CURRENT_SORTING has different class type")
            }
            return value as ShopSorting
        }
    }

    @Composable
    override fun Content() {
        ShopSortingScreen(
            currentSorting = currentSorting,
            onSortSelected = { sortingResult.setResult(this, SortingAction.NewSorting(it)) }
        )
    }

    companion object {
        val sortingResult = FragmentResultWrapper<SortingAction>("result")
    }
}
