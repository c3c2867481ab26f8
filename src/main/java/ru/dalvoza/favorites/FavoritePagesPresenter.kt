/*
 * Decides which favorite tabs the view shows. Both tabs appear only when the feature flag is on
 * and the user is authorized; otherwise only products appears. start runs a check at once and runs
 * it again on every authorization event. Each check works on the io scheduler, delivers its result
 * on the ui scheduler, and shows loading while it runs. A request for the lists page that arrives
 * before the first result is stored and applied once the pages are shown.
 */
package ru.dalvoza.favorites

import ru.dalvoza.FavoritesRouter
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.AuthDataProxyUseCase
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.presentation.base.BasePresenter2

class FavoritePagesPresenter(
        private val rxSchedulers: RxSchedulers,
        private val subscribeToAuthorization: AuthDataProxyUseCase,
        private val isAuthorized: AuthTokenUseCase,
        private val isFavoriteListsEnabled: () -> Boolean) : FavoritePagesContract, BasePresenter2<FavoritePagesView>() {

    /**
     * Becomes true after the first showPages call; until then, selectListsPage stores its request
     * instead of showing the page.
     */
    private var viewReady = false
    private var pendingPage: FavoritesRouter.FavoritePage? = null

    override fun start() {
        subscribeToAuthorization.execute(SharedInstanceHolder)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .subscribe({
                    checkTabVisibility()
                }, {
                    // do nothing
                })
                .let { disposables.addDisposable(it) }
        checkTabVisibility()
    }

    override fun selectListsPage() {
        if (viewReady) {
            view.showPage(FavoritesRouter.FavoritePage.LISTS)
        } else {
            pendingPage = FavoritesRouter.FavoritePage.LISTS
        }
    }

    override fun checkTabVisibility() {
        isAuthorized.createSingle()
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .doOnSubscribe { view.showLoading() }
                .doOnSuccess{ view.hideLoading() }
                .subscribe({
                    setTabVisibility(it)
                }, view::showError)
                .let { disposables.addDisposable(it) }
    }

    private fun setTabVisibility(authorized: Boolean) {
        // For example, with the flag on but the user not authorized, this gives only PRODUCTS.
        val visiblePages = if (isFavoriteListsEnabled() && authorized)
            listOf(FavoritesRouter.FavoritePage.PRODUCTS, FavoritesRouter.FavoritePage.LISTS)
        else
            listOf(FavoritesRouter.FavoritePage.PRODUCTS)
        view.showPages(visiblePages)

        viewReady = true
        // The pending page is never cleared, so every later visibility result shows that page
        // again.
        val page = pendingPage
        if (page != null) {
            view.showPage(page)
        }
    }

    override fun onCreateListRequested() {
        view.openCreateList()
    }
}
