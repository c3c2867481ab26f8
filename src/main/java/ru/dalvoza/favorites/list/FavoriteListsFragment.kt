/*
 * Shows the user's favorite lists as a paged RecyclerView and forwards user actions to a
 * presenter, which calls back through the FavoriteListsPresenterView methods. onAttach must run
 * first: it links presenter and view before onViewCreated builds the state switcher, adapter and
 * refresh handlers and finally calls presenter.start(). A ViewStateSwitcher over the favorites
 * swipe layout switches between content, loading, error and an extra "empty" state taken from the
 * empty-favorites layout. Both swipe layouts share one refresh handler.
 */
package ru.dalvoza.favorites.list

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import app.ui.decoration.SpacingItemDecoration
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import ru.pridano.customer.R
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.di.FavoritesComponentHolder
import ru.dalvoza.favorites.list.details.FavoriteListDetailsFragment
import ru.dalvoza.feature_favorites.databinding.FragmentFavoriteListsBinding
import ru.dalvoza.feature_favorites.databinding.LayoutEmptyFavoritesBinding
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.dp
import ru.dalvoza.presentation.base.extension.shareToChat
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.base.recyclerview.paging.PagingDelegationAdapter
import ru.dalvoza.presentation.model.ProductListView

/**
 * Экран списков избранного
 */
class FavoriteListsFragment : TitledFragment<FavoriteListView>(R.layout.fragment_favorite_lists), FavoriteListsPresenterView {

    val views by viewBinding(FragmentFavoriteListsBinding::bind)

    /**
     * Found under the view with id srlEmptyFavoriteLists; its root is registered as the switcher's
     * empty state.
     */
    val emptyViews by viewBinding(LayoutEmptyFavoritesBinding::bind, R.id.srlEmptyFavoriteLists)

    // The presenter is built in onAttach (the fragment's configuration turned injection off).
    override val needsInjection = false

    /**
     * Both are assigned in onViewCreated, so presenter callbacks that reach them earlier throw
     * UninitializedPropertyAccessException.
     */
    lateinit var viewStateSwitcher: ViewStateSwitcher
    lateinit var adapter: PagingDelegationAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = FavoritesComponentHolder.get()
        val listsPresenter = component.createFeatureComponent().favoriteListsPresenter()
        // The view is set before the presenter is stored, so it can reach the fragment as soon as
        // it is used.
        listsPresenter.view = this
        presenter = listsPresenter
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The hidden flag goes straight to setRefreshing, and showContent follows on every
        // visibility change, whether hiding or showing.
        presenter.setRefreshing(hidden)
        presenter.showContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.srlFavorites)
        viewStateSwitcher.addState(emptyViews.root, EMPTY_STATE)
        // With !!, a layout lacking tvRetry fails here with a NullPointerException.
        val tvRetry = requireView().findViewById<View>(R.id.tvRetry)!!
        // Captured by the listener, so it persists between clicks; starting at 0 lets the first
        // click through. Clicks at 5000 ms and 5600 ms differ by 600, under 1000, so the second is
        // ignored.
        var lastClickTime = 0L
        tvRetry.setOnClickListener {
            // Ignores repeated clicks that come too quickly
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            presenter.showEmptyState()
        }

        val context = requireContext()
        adapter = PagingDelegationAdapter(context)
        views.rvFavorites.layoutManager = LinearLayoutManager(context)
        adapter.delegatesManager.addDelegate(FavoriteListsAdapter(
                context,
                Glide.with(this),
                FavoriteListsItemListener(this)))
        adapter.loadingDelegate.retryListener = FavoriteListsLoadMoreListener(this)
        // The predicate is true only from the last position: with 5 items, only position 4 gives 4
        // >= 4.
        views.rvFavorites.addItemDecoration(SpacingItemDecoration(16.dp(), false) { position ->
            position >= adapter.differ.itemCount - 1
        })
        views.rvFavorites.adapter = adapter

        // Taken once, so both swipe layouts trigger the same hideEmptyState call.
        val refreshListener = presenter::hideEmptyState
        val accentValue = TypedValue()
        // The accent is used as a resource id for setColorSchemeResources, while the background's
        // resolved data goes to the color-value setter.
        requireContext().theme.resolveAttribute(R.attr.colorAccent, accentValue, true)
        val accentColorRes = accentValue.resourceId
        val backgroundValue = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.appLightBackgroundColor, backgroundValue, true)
        val backgroundColor = backgroundValue.data
        views.srlFavorites.setColorSchemeResources(accentColorRes)
        views.srlFavorites.setProgressBackgroundColorSchemeColor(backgroundColor)
        views.srlFavorites.setOnRefreshListener { refreshListener() }
        emptyViews.srlEmptyFavorites.setColorSchemeResources(accentColorRes)
        emptyViews.srlEmptyFavorites.setProgressBackgroundColorSchemeColor(backgroundColor)
        emptyViews.srlEmptyFavorites.setOnRefreshListener { refreshListener() }
        // Runs last because presenter callbacks use the adapter and switcher built above.
        presenter.start()
    }

    override fun showLoadingState(state: LoadingState?) {
        // A null state is passed to the adapter unchanged.
        adapter.setLoadingState(state)
    }

    override fun showDetails(item: ProductListView) {
        findRouter().dispatch(
                PopToScreen(FavoriteListDetailsFragment.create(item).fragmentScreen(), false))
    }

    override fun submitList(lists: PagedList<Any>) {
        adapter.submitList(lists)
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    /**
     * The text is handed to the activity's shareToChat extension instead of being displayed here.
     */
    override fun showMessage(shareText: String) {
        requireActivity().shareToChat(shareText)
    }

    override fun hideRefresh() {
        viewStateSwitcher.showContent()
    }

    override fun hideProgress() {
        viewStateSwitcher.showLoading()
    }

    override fun showLoading() {
        // Both spinners are stopped, since either the content or the empty layout may be the one
        // refreshing.
        views.srlFavorites.isRefreshing = false
        emptyViews.srlEmptyFavorites.isRefreshing = false
    }

    override fun hideLoading() {
        // Shows the empty layout registered under EMPTY_STATE in onViewCreated.
        viewStateSwitcher.showState(EMPTY_STATE)
    }

    fun isTitleEnabled(): Boolean = false

    override fun updateActionBar() {
        // Null when the fragment has no view; setSupportActionBar then receives null.
        val actionbar = view?.findViewById<Toolbar>(R.id.tActionBar)
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(actionbar)
            supportActionBar?.let {
                // Only an explicit true shows the bar; missing arguments or a missing key hide it.
                if (arguments?.getBoolean("show_action_bar") == true) {
                    it.show()
                } else {
                    it.hide()
                }
                // The title and home buttons are cleared whether the bar ends up shown or hidden.
                it.title = null
                it.setDisplayHomeAsUpEnabled(false)
                it.setDisplayShowHomeEnabled(false)
            }
        }
    }

    companion object {
        /**
         * The key used both to register and to show the empty layout; the two uses must match.
         */
        private const val EMPTY_STATE = "empty"
    }
}
