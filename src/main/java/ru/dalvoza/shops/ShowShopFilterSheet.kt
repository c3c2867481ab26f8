/*
 * A Runnable that opens a bottom sheet listing the given shop categories. Each category becomes a
 * selection item, with its name as the label, its id, and the category itself as the value. Items
 * whose category id is in the fragment's selectedShopIds start out checked. The sheet gets
 * localized ready and cancel texts and the "select_filter" result key. It is then shown at once on
 * the fragment's parent fragment manager.
 */
package ru.dalvoza.shops

import ru.dalvoza.domain.shop.ShopCategory
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withItems
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withNegativeText
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withPositiveText
import ru.dalvoza.presentation.design.dialog.setResultKey
import ru.pridano.customer.R

class ShowShopFilterSheet(
    private val shops: List<ShopCategory>,
    private val fragment: ShopsFragment
) : Runnable {

    override fun run() {
        val shopCategories = shops
            .map { AlertBottomSheetFragment.SelectionItem(it.name, it.id, it) }

        // The pre-checked items are the same instances as those in the full list. For example,
        // categories with ids 1, 2 and 3 and selectedShopIds {2} give exactly one pre-checked
        // item, the one with id 2.
        val selectedShops = shopCategories
            .filter { it.value?.id in fragment.selectedShopIds }

        val bottomSheet = AlertBottomSheetFragment()
            .withItems(shopCategories, selectedShops)
            .withPositiveText(fragment.getString(R.string.dialog_ready))
            .withNegativeText(fragment.getString(R.string.dialog_cancel))
            // The alert's rows are checked several at a time.
            .apply { setResultKey("select_filter") }

        // showNow runs the transaction immediately, so it must not be called after the parent
        // manager has saved its state. No tag is given to the sheet.
        bottomSheet.showNow(fragment.parentFragmentManager, null)
    }
}
