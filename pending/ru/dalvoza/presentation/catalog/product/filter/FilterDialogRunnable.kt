package ru.dalvoza.presentation.catalog.product.filter

import catalog.ValueFilter
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withData
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withItems
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withNegativeButton
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withPositiveButton
import ru.dalvoza.presentation.model.FilterView
import ru.pridano.customer.R

class FilterDialogRunnable(private val fragment: FiltersFragment, private val position: Int) :
    Runnable {
    override fun run() {
        // The position must point at a FilterView item in the adapter, otherwise the cast fails.
        val indices = fragment.adapter.items[position] as FilterView
        val genres = indices.values.map { filter ->
            AlertBottomSheetFragment.SelectionItem(filter.name, filter.id.toString(), filter)
        }
        // Pre-checks the values whose segment is already in the fragment's selection.
        val initialSelection =  ArrayList<AlertBottomSheetFragment.SelectionItem<ValueFilter>>()
        genres.forEach { genre ->
            if (fragment.selectedSegments.any { it == genre.payload?.segment }) {
                initialSelection.add(genre)
            }
        }
        val dialog = AlertBottomSheetFragment()
        dialog.withItems(genres, initialSelection)
        dialog.withPositiveButton(fragment.getString  (R.string.dialog_ready))
        dialog.withNegativeButton(fragment.getString(R.string.dialog_cancel))
        // Request code 100 sends the result to the fragment's onActivityResult branch.
        dialog.setTargetFragment(fragment, 100)
        // Segments that belong to other filters are passed along with the dialog, so the fragment
        // can merge them back in onActivityResult.
        dialog.withData {
            val segments = arrayListOf<String>()
            fragment.selectedSegments.forEach { value ->
                if (initialSelection.none { value == it.payload?.segment }) {
                    segments.add(value)
                }
            }
            putStringArrayList("segments", segments)
        }


        // The "select_filter" tag is what onActivityCreated looks for to dismiss a stale dialog.
        dialog.showNow(fragment.parentFragmentManager, "select_filter")
    }
}
