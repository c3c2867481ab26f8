/*
 * Declares how a favorite list is opened by id and how its adapter is bound. The nested callbacks
 * report view state and added products.
 */
package ru.dalvoza

import ru.dalvoza.favorites.list.details.ProductAddedAdapter

interface FavoriteListFlowStarter {
    interface ViewStateProxy {

        fun clearList()

        fun showLoading()

        fun showError(error: Throwable)

        fun showTitle(title: String)
    }

    fun openList(listId: String)

    fun bindAdapter(adapter: ProductAddedAdapter)

    interface FavoriteListCallback {

        fun onProductAdded(productCode: String)
    }
}
