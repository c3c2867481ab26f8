/*
 * Bottom sheet for choosing a favourite list, given option names and the lists as data by the
 * add-to-list view; its create-list text delivers OK and closes it.
 */
package ru.dalvoza.favorites.list.product

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.dalvoza.feature_favorites.databinding.FragmentSelectFavoriteListBinding
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

internal class SelectFavoriteListFragment : AlertBottomSheetFragment() {

    private val views by viewBinding(FragmentSelectFavoriteListBinding::bind, R.id.vgRoot)

    override val layoutRes: Int? get() {
        return R.layout.fragment_select_favorite_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvCreateList = views.tvCreateList
        // Taps within 500 ms of the last accepted one are ignored
        var nextClickTime = 0L
        tvCreateList.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // A tap accepted at 2000 ms blocks taps through 2500 ms; the next one counts from 2501
            // ms.
            if (elapsedRealtime > nextClickTime) {
                nextClickTime = elapsedRealtime + 500L
                deliverResult(AlertBottomSheetFragment.ControlResult.OK)
                closeDialog()
            }
        }
    }

    companion object {

    }
}
