/*
 * Bottom sheet shown when there are no favourite lists; its only action, a create-list text,
 * delivers an OK result and closes the sheet.
 */
package ru.dalvoza.favorites.list.product

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.dalvoza.feature_favorites.databinding.FragmentEmptyFavoriteListsBinding
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

internal class EmptyFavoriteListFragment : AlertBottomSheetFragment() {

    private val views by viewBinding(FragmentEmptyFavoriteListsBinding::bind, R.id.vgRoot)

    override val layoutRes: Int? get() {
        return R.layout.fragment_empty_favorite_lists
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvCreateList = views.tvCreateList
        // Taps within 500 ms of the last accepted one are ignored
        var nextClickTime = 0L
        tvCreateList.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Strictly greater: after a tap accepted at 10000 ms, taps up to 10500 ms are dropped
            // and one at 10501 ms passes.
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
