/*
 * Casts the view to FavoriteListProductsView and passes the argument, cast to a nullable
 * LoadingState, to showListsLoadingState.
 */
package ru.dalvoza.favorites.list.details

import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState

class FavoriteListDetailsPresenterGetListProductsClosure6(private val view: MvpView2): (Any?) -> Unit {
  override fun invoke(it: Any?) {
    (view as FavoriteListProductsView).showListsLoadingState(it as LoadingState?)
  }
}
