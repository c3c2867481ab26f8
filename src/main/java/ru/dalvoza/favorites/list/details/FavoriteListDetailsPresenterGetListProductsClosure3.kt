/*
 * Builds the Single for one products page. For page 1 or lower it first loads the list, maps it to
 * a view model and updates the header on the UI scheduler. It then loads the products page and
 * records whether page 1 came back empty.
 */
package ru.dalvoza.favorites.list.details

import io.reactivex.Completable
import io.reactivex.Single
import usecase.GetFavoriteList
import usecase.GetFavoriteListProducts

class FavoriteListDetailsPresenterGetListProductsClosure3(private val presenter: FavoriteListDetailsPresenter): (Any?) -> Single<*> {
  override fun invoke(it: Any?): Single<*> {
        val page: Int = ((it as Number?)!!.toInt())
      // Page 0 also counts here, so only pages 2 and up skip reloading the header.
      val makeHeadersCustom: Completable? = if (page <= 1) {
        presenter
            .getFavoriteList
            .execute(GetFavoriteList.Params(presenter.favoriteListSource.getId()))
            .map(FavoriteListDetailsPresenterGetListIfNeedClosure)
            .subscribeOn(presenter.schedulers.io())
            .observeOn(presenter.schedulers.ui())
            .doOnSuccess(ListHeaderUpdater(presenter))
            .ignoreElement()
            .observeOn(presenter.schedulers.io())
      } else {
        Completable.complete()
      }
      return makeHeadersCustom!!
          .andThen(
            presenter
                .getFavoriteListProducts
                .execute(GetFavoriteListProducts.Params(presenter.favoriteListSource.getId(), page))
                .doOnSuccess(FirstPageEmptyChecker(page, presenter))
          )
  }
}
