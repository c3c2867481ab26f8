/*
 * Turns favorite actions on a list position into presenter calls: each looks up the item at that
 * position in the fragment's data source and casts it to Product.
 */
package ru.dalvoza.favorites.product

import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.product.ProductDelegate

class FavoriteProductCallbacks(
  val fragment: FavoritesFragment
) : ProductDelegate.ProductActions.FavoriteActions {

  override fun removeFromFavorites(position: Int) {
    fragment.presenter.onProductClick(fragment.adapterDataSource.getItem(position) as Product)
  }

  override fun addToFavorites(position: Int) {
    fragment.presenter.onFavoriteClick(fragment.adapterDataSource.getItem(position) as Product)
  }

}
