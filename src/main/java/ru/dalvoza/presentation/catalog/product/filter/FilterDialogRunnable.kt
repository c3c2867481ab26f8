/*
 * Opens a multi-select bottom sheet for one filter row of FiltersFragment's list. The row's values
 * become selection items, and those whose segment is already in the fragment's selectedSegments
 * start checked. The dialog targets the fragment with request code 100, so the choice comes back
 * through its onActivityResult.
 */
package ru.dalvoza.presentation.catalog.product.filter

import catalog.CategoryItem as ValueFilter
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withData
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withItems
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withNegativeText
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withPositiveText
import ru.dalvoza.presentation.model.AttributeView as FilterView
import ru.pridano.customer.R

class FilterDialogRunnable(private val fragment: FiltersFragment, private val position: Int) :
    Runnable {
    override fun run() {
        val indices = fragment.adapter.items[position] as FilterView
        val genres = indices.values.map { filter ->
            AlertBottomSheetFragment.SelectionItem(filter.name, filter.id.toString(), filter)
        }
        // Only values whose segment is already selected are pre-checked. For example, selected {a,
        // b, x} and row values with segments a and c check just a.
        val initialSelection =  ArrayList<AlertBottomSheetFragment.SelectionItem<ValueFilter>>()
        genres.forEach { genre ->
            if (fragment.selectedSegments.any { it == genre.value.segment }) {
                initialSelection.add(genre)
            }
        }
        val dialog = AlertBottomSheetFragment()
        dialog.withItems(genres, initialSelection)
        dialog.withPositiveText(fragment.getString  (R.string.dialog_ready))
        dialog.withNegativeText(fragment.getString(R.string.dialog_cancel))
        dialog.setTargetFragment(fragment, 100)
        // Carries the selected segments that match no value of this row (b and x in that example),
        // so the result handler can add them back to the new picks and keep other rows' choices.
        dialog.withData {
            val segments = arrayListOf<String>()
            fragment.selectedSegments.forEach { value ->
                if (initialSelection.none { value == it.value.segment }) {
                    segments.add(value)
                }
            }
            putStringArrayList("segments", segments)
        }


        dialog.showNow(fragment.parentFragmentManager, "select_filter")
    }
}
