package ru.dalvoza.presentation.product

import androidx.paging.PagedList
import ru.dalvoza.presentation.base.MvpView2

/**
 * The product page as its presenter and the presenter's callbacks drive it (the screen itself,
 * ProductFragment, is lost from the first commit). Members are added as their callers come in.
 */
interface ProductView : MvpView2 {
    fun showError(error: Throwable)

    fun showSizes(sizes: List<String>)

    /** The ids of the recommended products that are in the customer's favourites. */
    fun showRecommendedFavorites(favoriteIds: Set<String>)

    fun showRecommendedProducts(products: PagedList<*>)
}
