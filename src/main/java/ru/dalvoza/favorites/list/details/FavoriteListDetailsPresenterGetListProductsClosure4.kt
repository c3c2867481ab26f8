package ru.dalvoza.favorites.list.details

import io.reactivex.Single
import ru.dalvoza.favorites.list.FavoriteListOwnerAdapter

class FavoriteListDetailsPresenterGetListProductsClosure4(private val presenter: FavoriteListDetailsPresenter): (Any?, Any?) -> Single<List<Any?>> {
  override fun invoke(page: Any?, products: Any?): Single<List<Any?>> {
    page as Number
    products as List<Any?>
    // Throws IllegalArgumentException if the header has not set currentList yet, so page 1 depends
    // on the header step having run.
    val list = requireNotNull(presenter.currentList)
    val description = list.description
    // The owner item is prepended only to page 1 and only when a description exists. With 20
    // products on page 1, the result holds 21 items.
    return if(description != null && page.toInt() == 1) {
      val ownerItem: FavoriteListOwnerAdapter.OwnerItem? =
          FavoriteListOwnerAdapter.OwnerItem(description, !list.featured)
      Single.just(listOf(ownerItem) + products)
    } else {
      Single.just(products)
    }
  }
}
