/*
 * Declares the contract that a favorite-list details screen implements, covering loading states,
 * edit mode, product and list dialogs, and cart and navigation actions. It also nests two
 * parcelable selection holders, each pairing an id with a position, and a sealed source that
 * identifies which list to show.
 */
package ru.dalvoza.favorites.list.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.model.FavoriteListView

interface FavoriteListDetailsView: Presenter {
  fun showLoading()
  fun hideLoading()
  fun showContent()
  fun setEditMode(state: Boolean)
  fun showNoProducts()
  fun showProductDetails(product: Product)
  fun showRemoveProductDialog(product: Product, productSelection: ProductSelection)
  fun showListInfo(favoriteList: FavoriteListView)
  fun showRemoveListDialog()
  fun addProductToCart(product: Product)
  fun clearProducts()
  fun showListName(name: String)
  fun bindProductsView(selection: ListSelection)
  fun showShareScreen()
  fun showEditListScreen()
  fun onSaveListClick()

  @Parcelize
  class ProductSelection (
      val id: String,
      val position: Int
  ): Parcelable

  @Parcelize
  class ListSelection (
      val id: String,
      val position: Int
  ): Parcelable

  /**
   * Either form of the source yields the list id through getId, so callers need not know which
   * form they were given.
   */
  sealed class FavoriteListSource {
    class FavoriteListSourceById(val favoriteListId: String): FavoriteListSource() {
      override fun getId(): String = favoriteListId
    }
    class FavoriteListSourceByList(val favoriteList: FavoriteListView): FavoriteListSource() {
      override fun getId(): String = favoriteList.id
    }
    abstract fun getId(): String
  }
}
