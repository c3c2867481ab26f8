/*
 * Routes the banner fragment's menu selections to the presenter's router, opening the shops or
 * search screens.
 */
package ru.dalvoza.presentation.promotion.banner

import android.view.MenuItem
import ru.dalvoza.presentation.base.MenuItemSelectListener
import ru.pridano.customer.R

class BannerMenuListener(private val fragment: BannerGroupFragment) : MenuItemSelectListener {

    /**
     * True marks the shops and search items as handled; any other id returns false.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_shops -> {
            fragment.presenter.getRouter().openShops()
            true
        }

        R.id.action_search -> {
            fragment.presenter.getRouter().openSearch()
            true
        }

        else -> false
    }
}
