/*
 * For page 1 only, stores in presenter.isListEmpty whether the received Page has no items.
 */
package ru.dalvoza.favorites.list.details

import ru.dalvoza.domain.common.Page

class FirstPageEmptyChecker(
  private val page: Int,
  private val presenter: FavoriteListDetailsPresenter
): (Any?) -> Unit {
  override fun invoke(it: Any?) {
    it as Page<*>
    if(page == 1) presenter.isListEmpty = it.items.isEmpty()
  }
}
