package ru.dalvoza.favorites.list.product

import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.common.Page
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.model.ProductListView
import ru.dalvoza.presentation.model.toProductListViews
import app.catalog.DelayedCompletableUseCase
import app.catalog.FetchParamsUseCase

class AddToFavoriteListPresenter(
    private val getFavoriteLists: FetchParamsUseCase,
    private val addFavoriteListProduct: DelayedCompletableUseCase,
    private val resourceManager: ContextHolder,
    private val rxSchedulers: RxSchedulers
) : BasePresenter2<AddToFavoriteListScreen>(), AddToFavoriteListPresenter2 {
    // Supplies the product to add; yields null until it is set from outside
    var productId: () -> String? = { null }
    override fun onListSelected(favoriteList: ProductListView) {
        val id = favoriteList.id
        // Throws IllegalArgumentException if productId still returns its default null, before any
        // request is made.
        val requiredProductId = requireNotNull(productId())
        addDisposable(
            disposables,
            addFavoriteListProduct.executeDelayed(DelayedCompletableUseCase.NewFavoriteListParams(id, requiredProductId))
                .subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.ui())
                .doOnSubscribe { view.showLoading() }
                .subscribe({
                    // Success shows the confirmation and closes the screen; errors go to showError
                    // and leave the screen open.
                    view.showMessage(this.resourceManager.addedToListMessage)
                    view.close()
                }, view::showError)
        )
    }

    /**
     * A click on a list behaves exactly like selecting it.
     */
    override fun onListClick(favoriteList: ProductListView) {
        onListSelected(favoriteList)
    }

    override fun onNewListClick() {
        view.showCreateListScreen()
    }

    /**
     * The productId argument is not used; only page 1 of the lists is fetched.
     */
    fun getLists(productId: String) {
        addDisposable(
            disposables,
            getFavoriteLists.fetchWithParams(FetchParamsUseCase.FetchParams(1))
                .map {
                    // Casts the result to Page, so any other result type fails here and reaches
                    // showError.
                    toProductListViews(
                        (it as Page).items
                    )
                }.subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.ui())
                .doOnSubscribe { view.showLoading() }.doOnSuccess { view.hideLoading() }
                .subscribe({
                    // An empty first page shows the empty state instead of an empty list.
                    if (it.isEmpty()) {
                        view.showEmptyLists()
                    } else {
                        view.showLists(it)
                    }
                }, view::showError)
        )
    }


}
