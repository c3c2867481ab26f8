/*
 * Calls that the search presenter makes on its screen, together with navigation, favourite and
 * login updates that the screen must handle.
 */
package ru.dalvoza.presentation.catalog.search

import ru.dalvoza.domain.catalog.CatalogNode
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.ProductCatalogView

/** The search screen as [SearchMvpPresenter] drives it (SearchFragment implements it). */
interface SearchMvpView : MvpView2 {
    fun openProduct(product: Product)
    fun openCategory(category: CatalogNode)
    fun showGoods(goods: ProductCatalogView)
    fun showEmpty()
    fun showError(throwable: Throwable)
    /**
     * Called on start and whenever the trimmed query is blank.
     */
    fun showInitial()
    fun showLoading()
    fun showContent()
    fun setLoggedIn(isLoggedIn: Boolean)
    /**
     * Receives each set of favourite product ids that the catalog emits after start.
     */
    fun showFavoriteProducts(productIds: Set<String>)
    fun updateFavoriteProduct(productId: String, isFavorite: Boolean)
}
