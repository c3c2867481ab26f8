package ru.dalvoza.shops

import ru.dalvoza.domain.shop.ShopCategory
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

/**
 * Runs as a Runnable so it can be posted and fire later, once the fragment can show a dialog.
 */
class ShowShopFilterSheet(
    private val shops: List<ShopCategory>,
    private val fragment: ShopsFragment
) : Runnable {

    override fun run() {
        val shopCategories = shops
            .map { AlertBottomSheetFragment.Item(it.name, null, it) }

        // Preselects only categories whose id is currently in the fragment's selection; ids with
        // no matching category are dropped.
        val selectedShops = shopCategories
            .filter { it.value?.id in fragment.selectedShopIds }

        val bottomSheet = AlertBottomSheetFragment()
            .setItems(shopCategories, selectedShops)
            .setPositiveButton(fragment.getString(R.string.dialog_ready))
            .setNegativeButton(fragment.getString(R.string.dialog_cancel))
            .setRequestKey("select_filter")
            .enableMultiSelect()

        // showNow commits at once, so it throws if the fragment manager has already saved its
        // state.
        bottomSheet.showNow(fragment.parentFragmentManager, null)
    }
}
