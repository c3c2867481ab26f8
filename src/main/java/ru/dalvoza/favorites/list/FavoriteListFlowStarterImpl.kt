/*
 * Wires the add-to-favorites view and presenter to a host fragment's lifecycle. The constructor
 * registers this object as an observer. ON_CREATE builds the use cases, presenter and view from
 * the shared favorites component and links them to each other. ON_DESTROY stops the presenter,
 * clears the view's disposables and drops both references. openList queues a runnable for when the
 * host activity is resumed, and asks the presenter for lists at once.
 */
package ru.dalvoza.favorites.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import ru.dalvoza.FavoriteListFlowStarter
import ru.dalvoza.di.FavoritesComponentHolder
import ru.dalvoza.favorites.list.details.ProductAddedAdapter
import ru.dalvoza.favorites.list.product.AddToFavoriteListPresenter
import ru.dalvoza.favorites.list.product.AddToFavoriteListView
import ru.dalvoza.favorites.list.product.ContextHolder
import ru.dalvoza.presentation.base.AbsBaseFragment
import usecase.AddFavoriteListProduct
import usecase.GetFavoriteLists

/**
 * Этот класс служит фабрикой для вью и презентера, которые добавляют товар в отложенные
 */
class FavoriteListFlowStarterImpl(
    val hostFragment: AbsBaseFragment<*>,
    val viewStateProxy: FavoriteListFlowStarter.ViewStateProxy
) : FavoriteListFlowStarter, LifecycleObserver {

    /**
     * Set by bindAdapter and kept across the lifecycle; start and stop do not touch it.
     */
    var callback: FavoriteListFlowStarter.FavoriteListCallback? = null
    var addView: AddToFavoriteListView? = null
    var addPresenter: AddToFavoriteListPresenter? = null

    init {
        // Lifecycle observers are brought up to the current state when added, so start still runs
        // if the fragment is already created.
        hostFragment.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun start() {
        // The favorites component is built once and then shared
        val favoritesComponent = FavoritesComponentHolder.get()
        val favoriteListSource = favoritesComponent.favoriteListSource

        val fetchParamsUseCase =
            GetFavoriteLists(favoriteListSource)
        val addPresenter = AddToFavoriteListPresenter(
            fetchParamsUseCase,
            AddFavoriteListProduct(favoriteListSource),
            ContextHolder(favoritesComponent.analyticsSource.context()),
            favoritesComponent.rxSchedulers.get()
        )

        val addView = AddToFavoriteListView(
            hostFragment,
            viewStateProxy,
            addPresenter,
            FavoriteListFlowStarterImplInitMVPAddToFavoriteListViewClosure(this)
        )
        // The presenter gets its view only here, because the view's constructor already needs the
        // presenter.
        addPresenter.view = addView
        addPresenter.productId = FavoriteListFlowStarterImplInitMVPClosure(this)

        // The fields are assigned only after the two objects are fully linked.
        this.addPresenter = addPresenter
        this.addView = addView
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun stop() {
        // If ON_CREATE never ran, there is nothing to stop or clear.
        addView?.let {
            it.presenter.stop()
            it.disposables.clear()
        }

        addView = null
        addPresenter = null
    }

    override fun bindAdapter(callback: ProductAddedAdapter) {
        this.callback = callback
    }

    override fun openList(productId: String) {
        hostFragment.runWhenActivityResumed(
            SetProductIdArgumentRunnable(
                this,
                productId
            )
        )
        // Before ON_CREATE or after ON_DESTROY the presenter is null, so no lists are requested,
        // though the runnable is still queued.
        addPresenter?.getLists(productId)
    }
}
