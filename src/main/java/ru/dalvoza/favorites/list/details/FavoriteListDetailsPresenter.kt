/*
 * Drives a favourite list's details screen through the FavoriteListDetailsView callbacks and sends
 * what it gets to a FavoriteListProductsView. start() subscribes to list changes and then loads
 * the first page; every later reload, whether after a removal, a rename or a return with pending
 * changes, goes through getListProducts, which cancels any paging in progress and starts again
 * from the first page. All Rx work goes into the shared disposables and is observed on the UI
 * scheduler before the view is touched. currentList holds the list that the options, title, share
 * and save work on.
 */
package ru.dalvoza.favorites.list.details

import app.catalog.DelayedCompletableUseCaseB
import io.reactivex.Single
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.domain.common.Page
import ru.dalvoza.presentation.base.ViewHolderBase
import ru.dalvoza.presentation.base.recyclerview.paging.PageReceiver
import ru.dalvoza.presentation.model.FavoriteListView
import usecase.GetFavoriteList
import usecase.GetFavoriteListProducts
import usecase.ObserveFavoriteListChanges
import usecase.RemoveFavoriteList
import ru.pridano.customer.R

/**
 * One favourite list's screen: its header, its products page by page, and the removal of a product
 * or of the whole list. While the screen is hidden ([setEditMode] true), list changes made elsewhere
 * are only noted and reload the list once it shows again.
 */
class FavoriteListDetailsPresenter(
    val schedulers: RxSchedulers,
    private val subscribeToFavoriteListChanges: ObserveFavoriteListChanges,
    val getFavoriteList: GetFavoriteList,
    val getFavoriteListProducts: GetFavoriteListProducts,
    private val removeFavoriteList: RemoveFavoriteList,
    private val isProductsInFavorite: IsProductsInFavorite,
    private val removeFavoriteProduct: RemoveFavoriteProductUseCase,
    /** Handed in by the factory (the details module's `listInitProvider`); nothing here runs it. */
    private val listInit: DelayedCompletableUseCaseB,
    val favoriteListSource: FavoriteListDetailsView.FavoriteListSource,
) : ViewHolderBase<FavoriteListProductsView>(), FavoriteListDetailsView {

    /**
     * Known from the start only when the source carries the whole list; with any other source it
     * starts null, and rename, share, save and title do nothing until showListInfo sets it.
     */
    var currentList: FavoriteListView? =
        (favoriteListSource as? FavoriteListDetailsView.FavoriteListSource.FavoriteListSourceByList)?.favoriteList

    /** Set from the first page: true when the list holds no products. */
    var isListEmpty = false

    /** True while the screen is hidden: changes then only set [hasChanges]. */
    var isTracking = false

    /**
     * onVisibilityChanged clears it just before the reload it triggers.
     */
    var hasChanges = false

    /**
     * Pages of PAGE_SIZE (20) items; the receiver shares the presenter's disposables.
     */
    private val pageReceiver = PageReceiver(disposables, schedulers, PAGE_SIZE)

    fun view(): FavoriteListProductsView = view

    override fun start() {
        // Changes are subscribed first; then the first page loads with the full-screen loading
        // state.
        subscribeToChangeLists()
        getListProducts(showLoading = true)
    }

    private fun subscribeToChangeLists() {
        // skipWhile drops changes only until its condition first fails; after that every change
        // passes, even if the condition holds again.
        disposables.add(
            subscribeToFavoriteListChanges.execute(SharedInstanceHolder)
                .skipWhile(FavoriteListDetailsPresenterSubscribeToChangeListsClosure(this))
                .observeOn(schedulers.ui())
                .subscribe(
                    FavoriteListDetailsPresenterSubscribeToChangeListsClosure2(this),
                    FavoriteListDetailsPresenterSubscribeToChangeListsClosure3
                )
        )
    }

    private fun getListProducts(
        showLoading: Boolean,
        onFirstPageShowed: () -> Unit = FavoriteListDetailsPresenterGetListProductsClosure,
    ) {
        // Any load still running is cancelled before paging starts again from the first page.
        pageReceiver.cancelLoading()
        val pageLoader = FavoriteListDetailsPresenterGetListProductsClosure3(this)
        // The unchecked cast treats the loader's Single as a page of Any?, as startPaging expects;
        // it holds while the loader returns a Single of a Page.
        @Suppress("UNCHECKED_CAST")
        pageReceiver.startPaging(
            { page -> pageLoader(page) as Single<Page<Any?>> },
            FavoriteListDetailsPresenterGetListProductsClosure4(this),
            FavoriteListDetailsPresenterGetListProductsClosure5(view),
            FavoriteListDetailsPresenterGetListProductsClosure6(view),
            FavoriteListDetailsPresenterGetListProductsClosure7(this),
            FavoriteListDetailsPresenterGetListProductsClosure8(view),
            FavoriteListDetailsPresenterGetListProductsClosure9(this),
            FavoriteListDetailsPresenterGetListProductsClosure10(this, onFirstPageShowed),
            FavoriteListDetailsPresenterGetListProductsClosure11(this, showLoading),
        )
    }

    override fun showLoading() {
        view.showLoading()
    }

    /** The footer's retry: loads the failed page again. */
    override fun hideLoading() {
        pageReceiver.retryItemsLoading()
    }

    /** Reloads the header and the first page without the full-screen loading state. */
    override fun showContent() {
        getListProducts(showLoading = false)
    }

    override fun setEditMode(state: Boolean) {
        // Only stores the flag; any reload waits for onVisibilityChanged.
        isTracking = state
    }

    /** Shown again after changes made elsewhere: reloads once. */
    fun onVisibilityChanged() {
        // Reloads only when the screen is not tracking and something changed; the flag is cleared
        // first, so a second call right after reloads nothing.
        if (!isTracking && hasChanges) {
            hasChanges = false
            getListProducts(showLoading = false)
        }
    }

    /** The list was renamed: its header and products are read again. */
    override fun showNoProducts() {
        getListProducts(showLoading = false)
    }

    /** A card's tap: the product's page. */
    fun onProductClick(product: Product) {
        view.showProduct(product)
    }

    /** A card's button: the product's options, out of this list or out of the customer's favourites. */
    override fun showProductDetails(product: Product) {
        // The two options are told apart later in showRemoveProductDialog by their ids, "list" and
        // "favorites".
        view.showProductOptions(arrayListOf(
            FavoriteListDetailsView.ProductSelection(OPTION_REMOVE_FROM_LIST, R.string.favorite_list_details_remove_product),
            FavoriteListDetailsView.ProductSelection(OPTION_REMOVE_FROM_FAVORITES, R.string.favorite_list_details_remove_favorite),
        ), product)
    }

    /** The option chosen for a product: it leaves this list or the customer's favourites; the list is then read again. */
    override fun showRemoveProductDialog(product: Product, productSelection: FavoriteListDetailsView.ProductSelection) {
        // "list" returns early through removeFavoriteListProduct; any other id, not only
        // "favorites", removes the product from the favourites.
        if (productSelection.id == OPTION_REMOVE_FROM_LIST) return removeFavoriteListProduct(product)
        // The removal runs on the io scheduler; on success the list reloads from the first page,
        // and on failure the view's handler gets the error.
        disposables.add(
            removeFavoriteProduct.execute(RemoveFavoriteProductUseCase.Params(product.id))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe(FavoriteListDetailsPresenterRemoveFavoriteProductClosure(this))
                .subscribe(
                    { getListProducts(showLoading = false) },
                    FavoriteListDetailsPresenterRemoveFavoriteProductClosure3(view)
                )
        )
    }

    /** The customer confirmed removing the whole list: once it is gone, the screen closes. */
    override fun showRemoveListDialog() {
        // Uses the source's id, so it works whether or not currentList is known.
        disposables.add(
            removeFavoriteList.execute(RemoveFavoriteList.Params(favoriteListSource.getId()))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(
                    { view.showNoProducts() },
                    FavoriteListDetailsPresenterOnRemoveListConfirmedClosure3(view)
                )
        )
    }

    /** The list was saved under the customer's lists. */
    override fun showListInfo(favoriteList: FavoriteListView) {
        // Kept so later renames, shares and saves work on the saved list.
        currentList = favoriteList
        view.showListUpdate(favoriteList)
    }

    /** The product page offers the cart. */
    override fun addProductToCart(product: Product) {
        view.showProduct(product)
    }

    /** A product taken out of this list only (it stays a favourite); the list is then read again. */
    private fun removeFavoriteListProduct(product: Product) {
        // The same RemoveFavoriteList use case as for the whole list, with the product id added to
        // the params.
        disposables.add(
            removeFavoriteList.execute(RemoveFavoriteList.Params(favoriteListSource.getId(), product.id))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(
                    { getListProducts(showLoading = false) },
                    FavoriteListDetailsPresenterRemoveFavoriteListProductClosure3(view)
                )
        )
    }

    /** The owner row's save button: the list is offered for saving under the customer's lists. */
    override fun onSaveListClick() {
        // Does nothing while currentList is null.
        currentList?.let(view::showListDetails)
    }

    override fun clearProducts() {
        view.clearList()
    }

    override fun showListName(name: String) {
        // The view gets a copy with the new name; currentList itself keeps the old name.
        currentList?.let { view.showListTitle(it.copy(name = name)) }
    }

    /** A list option was chosen: the rename screen or the removal's confirmation. */
    override fun bindProductsView(selection: FavoriteListDetailsView.ListSelection) {
        // Ids other than these two fall through and do nothing.
        when (selection.id) {
            OPTION_RENAME -> currentList?.let(view::showListTitle)
            OPTION_REMOVE_LIST -> view.showRemoveSuccess()
        }
    }

    override fun showShareScreen() {
        // Only the list's name goes to the view.
        currentList?.let { view.showListMessage(it.name) }
    }

    /**
     * The toolbar's options item: the list's options, to rename or remove it (the list here carries no share
     * link; the lists page shares it).
     */
    override fun showEditListScreen() {
        view.showListOptions(arrayListOf(
            FavoriteListDetailsView.ListSelection(OPTION_RENAME, R.string.create_favorite_list_rename),
            FavoriteListDetailsView.ListSelection(OPTION_REMOVE_LIST, R.string.favorite_list_details_remove_list_option),
        ))
    }

    /**
     * Option ids are compared as strings, so each must stay unique within its menu.
     */
    private companion object {
        /**
         * The number of items per page that PageReceiver asks for.
         */
        const val PAGE_SIZE = 20
        const val OPTION_REMOVE_FROM_LIST = "list"
        const val OPTION_REMOVE_FROM_FAVORITES = "favorites"
        const val OPTION_RENAME = "rename"
        const val OPTION_REMOVE_LIST = "remove"
    }
}
