/*
 * Lists the view operations that the function objects in this package call, such as showLists for
 * PagedList pages, showListsLoadingState for paging state, showListHeader after the list loads,
 * showError for failures, and clearList, refreshList and showEmptyList for resetting the list.
 * Several of them reach it by casting an MvpView2, so the concrete view must implement this
 * interface.
 */
package ru.dalvoza.favorites.list.details

import androidx.paging.PagedList
import java.util.ArrayList
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.model.FavoriteListView

interface FavoriteListProductsView: MvpView2 {
  fun showListDetails(list: FavoriteListView)
  fun showListHeader(list: FavoriteListView)
  fun insertProduct(products: ArrayList<Product>, product: Product)
  fun showListTitle(list: FavoriteListView)
  fun clearList()
  fun showError(e: Throwable)
  fun showLoading()
  fun refreshList()
  fun showListMessage(message: String);
  fun showEmptyList()
  fun hideEmptyList()
  fun showListsLoadingState(state: LoadingState?)
  fun showLists(lists: PagedList<Any?>)
  fun showProduct(product: Product)
  fun showProductOptions(options: ArrayList<FavoriteListDetailsView.ProductSelection>, product: Product)
  fun showListOptions(options: ArrayList<FavoriteListDetailsView.ListSelection>)
  fun showProductsMessage(message: String)
  fun appendProducts(products: ArrayList<Product>)
  fun showRemoveSuccess()
  fun showNoProducts()
  fun showListUpdate(listUpdate: FavoriteListView)
}
