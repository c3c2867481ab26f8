package ru.dalvoza.favorites.list.details

import ru.dalvoza.FavoriteListFlowStarter

/**
 * Forwards the "product added to list" callback to the details presenter.
 */
class ProductAddedAdapter(
    val view: FavoriteListDetailsView
) : FavoriteListFlowStarter.FavoriteListCallback {

    override fun onProductAdded(listName: String) {
        // The list name is passed on unchanged; nothing here checks or formats it.
        view.showContent()
    }

}
