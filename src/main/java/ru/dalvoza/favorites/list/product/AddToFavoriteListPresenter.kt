/*
 * Drives adding a product to a favorite list. getLists loads the lists and routes either to
 * selection or to an empty screen, and onListSelected adds the product from productId to the
 * chosen list. Both run on the io scheduler, deliver on ui, show loading on subscribe, keep the
 * subscription in disposables and send failures to showError.
 */
package ru.dalvoza.favorites.list.product

import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.model.ProductListView
import ru.dalvoza.presentation.model.toProductListViews
import usecase.AddFavoriteListProduct
import usecase.GetFavoriteLists

class AddToFavoriteListPresenter(
    private val getFavoriteLists: GetFavoriteLists,
    private val addFavoriteListProduct: AddFavoriteListProduct,
    private val resourceManager: ContextHolder,
    private val rxSchedulers: RxSchedulers
) : BasePresenter2<AddToFavoriteListScreen>(), AddToFavoriteListPresenter2 {
    // Supplies the product to add; yields null until it is set from outside
    var productId: () -> String? = { null }
    override fun onListSelected(favoriteList: ProductListView) {
        val id = favoriteList.id
        // This throws IllegalArgumentException before anything is subscribed if productId was
        // never set or yields null.
        val requiredProductId = requireNotNull(productId())
        disposables.addDisposable(
            addFavoriteListProduct.execute(AddFavoriteListProduct.Params(id, requiredProductId))
                .subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.ui())
                .doOnSubscribe { view.showLoading() }
                .subscribe({
                    // The message is shown before notifyFinished, while the view is still active.
                    view.showMessage(this.resourceManager.addedToListMessage)
                    view.notifyFinished()
                }, view::showError)
        )
    }

    override fun addToList(favoriteList: ProductListView) {
        onListSelected(favoriteList)
    }

    /** Nothing loads up front: the lists are read once a product is chosen ([getLists]). */
    override fun start() = Unit

    override fun onNewListClick() {
        view.openCreateListScreen()
    }

    fun getLists(productId: String) {
        disposables.addDisposable(
            getFavoriteLists.execute(GetFavoriteLists.Params(1))
                .map { it.items.toProductListViews() }.subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.ui())
                .doOnSubscribe { view.showLoading() }.doOnSuccess { view.hideLoading() }
                .subscribe({
                    if (it.isEmpty()) {
                        view.showEmptyListScreen()
                    } else {
                        view.goToSelectList(it)
                    }
                }, view::showError)
        )
    }


}
