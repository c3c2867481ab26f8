package ru.dalvoza.favorites.product

import androidx.paging.PagedList
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState

/**
 * Display operations for the paged favorites list.
 */
interface FavoritesListView : MvpView2 {

  fun showProgress()

  fun hideProgress()

  fun showPagedList(items: PagedList<Any>)

  fun showError(throwable: Throwable)

  fun hideError()

  /**
   * JvmSuppressWildcards keeps the Java signature as Set<String> for Java callers and generated
   * code.
   */
  fun setFavoriteIds(items: Set<@JvmSuppressWildcards String>)

  /**
   * Updates one product's heart without reloading the list.
   */
  fun setFavoriteState(
    id: String,
    inFavorite: Boolean
  )

  /**
   * A null state hides the loading or error footer.
   */
  fun showLoadingState(loadingState: LoadingState?)

  fun setRefreshing(state: Boolean)

  fun setSwipeEnabled(enabled: Boolean)

  /**
   * The empty page: its texts and button differ for a signed-in customer and a guest.
   */
  fun showEmpty(isAuthorized: Boolean)

}
