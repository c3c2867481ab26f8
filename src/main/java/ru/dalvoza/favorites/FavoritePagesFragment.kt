/*
 * Shows favorites as a tabbed pager whose pages and loading state are driven by a presenter.
 * onAttach builds the presenter from the favorites component, passing a reference to the config's
 * favorite-lists flag, and sets this fragment as its view. onViewCreated sets up the toolbar,
 * empty pager, tabs and retry button, then starts the presenter. The presenter then calls back
 * into showPages, showPage and the loading, error and content methods. Those callbacks use the
 * pager adapter and view switcher, so they need onViewCreated to have run first.
 */
package ru.dalvoza.favorites

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.jvm.internal.Ref
import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder
import app.navigation.PopToScreen
import app.navigation.DefaultRouter
import app.navigation.RouterProvider
import app.navigation.fragmentScreen
import ru.dalvoza.FavoritesRouter
import ru.dalvoza.FavoritesRouter.FavoritePage
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.design_common.databinding.LayoutAppbarBinding
import ru.dalvoza.di.FavoritesComponentHolder
import ru.dalvoza.favorites.list.change.ChangeFavoriteListFragment
import ru.dalvoza.favorites.list.change.ChangeFavoritesListScreenType
import ru.dalvoza.feature_favorites.databinding.FragmentFavoritePagesBinding
import ru.dalvoza.presentation.base.AbsBaseFragment
import ru.dalvoza.presentation.base.MenuItemDebouncer
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.pridano.customer.R

class FavoritePagesFragment :
    AbsBaseFragment<FavoritePagesContract>(R.layout.fragment_favorite_pages),
    FavoritePagesView,
    RouterProvider,
    FavoritesRouter.Listener {

    /**
     * The lambda runs on each read of this property, so every access asks the service locator
     * again.
     */
    private val favoritesRouter: FavoritesRouter by ReadOnlyProperty { _, _ ->
        ServiceLocatorHolder.locator.get(FavoritesRouter::class.java)
    }

    private val views: FragmentFavoritePagesBinding by viewBinding(FragmentFavoritePagesBinding::bind)

    /**
     * Binds the app bar layout that is included under the id ablActionBar.
     */
    private val actionBarViews: LayoutAppbarBinding by viewBinding(LayoutAppbarBinding::bind, R.id.ablActionBar)

    private lateinit var viewStateSwitcher: ViewStateSwitcher
    private lateinit var pagerAdapter: FavoritePagesAdapter
    var createListMenuItem: MenuItem? = null

    override val needsInjection = false

    override fun getRouter2(): DefaultRouter = router

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = FavoritesComponentHolder.get()
        val config = favoritesRouter.config
        // A bound reference rather than a value, so the presenter reads the flag whenever it
        // invokes it, from the config captured here.
        val isFavoriteEnabled = config::isFavoriteListsEnabled

        val pagesPresenter = component.createFeatureComponent().confirmUseCase.get().create(isFavoriteEnabled)
        // The view is attached before the presenter is stored; start() is only called later, in
        // onViewCreated.
        pagesPresenter.view = this
        presenter = pagesPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    /**
     * Only child fragments that are currently visible get the new hidden state.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Pass the hidden state on to the visible child pages
        childFragmentManager.fragments.filter { it.isVisible }.forEach { it.onHiddenChanged(hidden) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wraps vgContent; the showLoading, showError and hideLoading callbacks all go through
        // this switcher.
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.vgContent)

        // The !! throws if the layout has no tActionBar toolbar.
        requireView().findViewById<Toolbar>(R.id.tActionBar)!!.also {
            it.title = getString(R.string.favorite_pages_title)
            it.navigationIcon = null
            it.inflateMenu(R.menu.menu_favorite_lists)
            it.setOnMenuItemClickListener(MenuItemDebouncer(FavoriteMenuItemListener(this, 0))::onMenuItemClicked)
            // The create-list item starts hidden; if the menu has no such item, the field stays
            // null.
            createListMenuItem = it.menu.findItem(R.id.action_create_list)?.apply {
                isVisible = false
            }
        }

        // Starts with no pages until the presenter calls showPages.
        pagerAdapter = FavoritePagesAdapter(childFragmentManager).apply {
            pages = listOf()
        }

        // Once the adapter is set on the pager, the tab layout builds its tabs from the adapter's
        // pages.
        views.tabMaterials.setupWithViewPager(views.vpTabs)
        views.vpTabs.adapter = pagerAdapter
        views.tabMaterials.addOnTabSelectedListener(TabSelectedListener(this))
        actionBarViews.vDivider.root.isGone = true

        requireView().findViewById<View>(R.id.tvRetry)!!.setOnClickListener(DebouncedClickListener(Ref.LongRef(), this))

        presenter.start()
    }

    /**
     * Ignores every item except create-list.
     */
    private fun onMenuItemClicked(item: MenuItem) {
        if (item.itemId == R.id.action_create_list) {
            openCreateList()
        }
    }

    /**
     * Replaces the pages, rebuilds the tabs, then labels and tags each tab by index. For example,
     * [LISTS, PRODUCTS] gives tab 0 the lists string and tab 1 the products string. The tag lets
     * showPage find a tab by its page.
     */
    override fun showPages(tabs: List<FavoritePage>) {
        pagerAdapter.pages = tabs.toList()
        pagerAdapter.notifyDataSetChanged()

        val context = requireContext()
        for (index in 0 until views.tabMaterials.tabCount) {
            views.tabMaterials.getTabAt(index)?.apply {
                setText(
                    context.getString(
                        when (tabs[index]) {
                            FavoritePage.LISTS -> R.string.favorite_page_lists
                            FavoritePage.PRODUCTS -> R.string.favorite_page_products
                        }
                    )
                )
                setTag(tabs[index])
            }
        }

        // With a single page the tab group is hidden; for example, two pages show it, because 2 >
        // 1.
        views.gTabs.isVisible = tabs.size > 1
    }

    /**
     * The range 0..tabCount includes tabCount, and getTabAt returns null there, so mapNotNull
     * drops it. With 2 tabs this checks 0, 1 and 2. If no tab carries the page's tag, nothing is
     * selected.
     */
    override fun showPage(page: FavoritePage) {
        val tabLayout = views.tabMaterials
        (0..tabLayout.tabCount).mapNotNull { tabLayout.getTabAt(it) }
            .firstOrNull { it.tag == page }
            ?.also {
                views.tabMaterials.selectTab(it, true)
            }
    }

    override fun showLists() {
        presenter.selectListsPage()
    }

    /**
     * Dispatches the change-list screen in CREATE mode, wrapped in PopToScreen.
     */
    override fun openCreateList() {
        findRouter().dispatch(
            PopToScreen(
                ChangeFavoriteListFragment.create(
                    screenType = ChangeFavoritesListScreenType.CREATE
                ).fragmentScreen(),
                false
            )
        )
    }

    /**
     * Ending the loading state means switching to the content view.
     */
    override fun hideLoading() {
        viewStateSwitcher.showContent()
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun showLoading() {
        viewStateSwitcher.showLoading()
    }

    companion object
}
