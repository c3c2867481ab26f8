/*
 * Records the ids of a loaded page in pendingProductIds; page 1 clears the set first, so a reload
 * replaces the ids while later pages append.
 */
package ru.dalvoza.favorites.product

import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.common.Page

internal class FavoritesPresenterUpdateOnScreenProductsClosure(
  private val pageNumber: Int,
  private val presenter: FavoritesPresenter
) : (Page<Product>) -> Unit {
  override fun invoke(page: Page<Product>) {
    if (pageNumber == 1) {
      presenter.pendingProductIds.clear()
    }
    presenter.pendingProductIds.addAll(page.items.map { it.id })
  }

}
