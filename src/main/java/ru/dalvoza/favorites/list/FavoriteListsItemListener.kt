/*
 * Turns row callbacks from the lists adapter into presenter calls. It reads the item at the given
 * position from the adapter's differ.
 */
package ru.dalvoza.favorites.list

import ru.dalvoza.presentation.model.ProductListView

class FavoriteListsItemListener(val fragment: FavoriteListsFragment) : FavoriteListsAdapter.FavoriteListActionListener {

    override fun onOpen(position: Int) {
        // The cast assumes the row at this position holds a ProductListView.
        fragment.presenter.openList(fragment.adapter.differ.getItem(position) as ProductListView)
    }

    override fun onShare(position: Int) {
        fragment.presenter.showActions(fragment.adapter.differ.getItem(position) as ProductListView)
    }
}
