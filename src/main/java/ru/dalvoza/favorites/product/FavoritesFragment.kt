/*
 * Shows the customer's favorite products in a two-column paged grid with swipe-to-refresh, an
 * empty state, an error state and a sign-in prompt item. The presenter is built in onAttach and
 * drives the screen through the FavoritesListView methods, which switch the loading, content,
 * error and empty states and update the cards' favorite marks. onViewCreated wires the adapter,
 * its delegates, the spacing, the refresh layouts and the retry button, and only then starts the
 * presenter. Routers come from the service locator on every read, and add-to-list requests go to a
 * separate flow starter.
 */
package ru.dalvoza.favorites.product

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.ui.decoration.ItemAccessor
import app.ui.decoration.SpacingItemDecoration
import locator.ServiceLocatorHolder
import ru.dalvoza.FavoriteListFlowStarter
import ru.dalvoza.FavoritesRouter
import ru.dalvoza.ProductRouter
import auth.flow.AuthNavigator as CustomerAuthFlowRouter
import androidx.appcompat.app.AppCompatActivity
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.design.notice.NoticeLifecycleObserver
import ru.dalvoza.design_common.databinding.LayoutAppbarBinding
import ru.dalvoza.di.FavoritesComponentHolder
import ru.dalvoza.di.FavoritesPresenterFactory
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.favorites.list.FavoriteListFlowStarterImpl
import ru.dalvoza.feature_favorites.databinding.FragmentFavoritesBinding
import ru.dalvoza.feature_favorites.databinding.LayoutEmptyFavoritesBinding
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.dp
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.base.recyclerview.paging.PagingDelegationAdapter
import ru.dalvoza.product.ProductDelegate
import ru.pridano.customer.R

class FavoritesFragment :
    TitledFragment<FavoritesPresenter>(R.layout.fragment_favorites),
    FavoritesListView {

    private val productRouter: ProductRouter by ProductRouterDelegate
    private val favoritesRouter: FavoritesRouter by FavoritesRouterDelegate
    private val views: FragmentFavoritesBinding by
        viewBinding(FavoritesFragmentSpecialInlinedViewBindingFragmentDefaultClosure())
    private val actionBarViews: LayoutAppbarBinding by if ((this as Any) is DialogFragment) {
        viewBinding<Fragment, LayoutAppbarBinding>(FavoritesFragmentSpecialInlinedViewBindingFragmentClosure())
    } else {
        viewBinding<Fragment, LayoutAppbarBinding>(FavoritesFragmentSpecialInlinedViewBindingFragmentClosure2())
    }
    val emptyViews: LayoutEmptyFavoritesBinding by if ((this as Any) is DialogFragment) {
        viewBinding<Fragment, LayoutEmptyFavoritesBinding>(FavoritesFragmentSpecialInlinedViewBindingFragmentClosure3())
    } else {
        viewBinding<Fragment, LayoutEmptyFavoritesBinding>(FavoritesFragmentSpecialInlinedViewBindingFragmentClosure4())
    }
    val customerAuthFlowRouter: CustomerAuthFlowRouter by CustomerAuthFlowRouterDelegate

    /**
     * Set in onAttach; stays null until then, so the add-to-list lambda does nothing before
     * attach.
     */
    private var listPresenter: FavoriteListFlowStarter? = null

    /**
     * Builds a new accessor on every read, and each one reads the differ's current list on demand;
     * a null list gives an empty one.
     */
    val adapterDataSource: ItemAccessor
        get() = ItemAccessor { adapter.differ.currentList ?: emptyList() }

    override fun showPagedList(products: PagedList<Any>) {
        adapter.submitList(products)
    }

    override fun showProgress() {
        viewStateSwitcher.showLoading()
    }

    override fun hideProgress() {
        viewStateSwitcher.showContent()
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun hideError() {
        viewStateSwitcher.showContent()
    }

    override fun setSwipeEnabled(enabled: Boolean) {
        // Both refresh layouts are switched together, so the same setting holds whichever of the
        // content and empty states is showing.
        views.srlFavorites.isEnabled = enabled
        emptyViews.srlEmptyFavorites.isEnabled = enabled
        // The same answer tells the cards whether to show the heart (a signed-in customer).
        productDelegate.isLoggedIn = enabled
    }

    fun stopSwipeRefresh() {
        // Stops the spinner on both layouts, since either one may have started it.
        views.srlFavorites.isRefreshing = false
        emptyViews.srlEmptyFavorites.isRefreshing = false
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        productDelegate.isDisabled = isRefreshing
    }

    override fun setFavoriteIds(productIds: Set<String>) {
        productDelegate.setFavoriteProducts(productIds, adapter)
    }

    override fun setFavoriteState(productId: String, isFavorite: Boolean) {
        productDelegate.updateFavoriteProduct(productId, isFavorite, adapter)
    }

    /**
     * Created in onViewCreated, so each view gets an observer bound to its own notice root and
     * view lifecycle.
     */
    private lateinit var notice: NoticeLifecycleObserver

    /**
     * The offset lambda gives the toolbar's height only while it is visible, and 0 when it is
     * hidden.
     */
    private fun createNotice(): NoticeLifecycleObserver =
        NoticeLifecycleObserver(
            viewLifecycleOwner.lifecycle,
            views.vgNotificationRoot
        ) {
            if (actionBarViews.tActionBar.isVisible) actionBarViews.tActionBar.height else 0
        }

    override fun updateActionBar() {
        val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar)
        val activity = activity as? AppCompatActivity
        activity?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.let {
                // If the argument is missing or arguments is null, the comparison is not true, so
                // the bar is hidden; the title and the disabled home buttons are set in every
                // case.
                if (arguments?.getBoolean(Consts.SHOW_ACTION_BAR) == true) {
                    it.show()
                } else {
                    it.hide()
                }
                it.setTitle(R.string.favorites_title)
                it.setDisplayHomeAsUpEnabled(false)
                it.setDisplayShowHomeEnabled(false)
            }
        }
    }

    private lateinit var viewStateSwitcher: ViewStateSwitcher
    private lateinit var productDelegate: ProductDelegate
    lateinit var adapter: PagingDelegationAdapter


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The feature component is created lazily on first attach and reused by later instances.
        val featureComponent = FavoritesComponentHolder.get().createFeatureComponent()
        val factory = featureComponent.favoritesPresenterFactory.get() as FavoritesPresenterFactory
        // requireArguments throws if the fragment has no arguments; a missing FOR_TAB_ARG key
        // reads as false.
        val presenter = factory.create(requireArguments().getBoolean(Consts.FOR_TAB_ARG))
        // The presenter gets its view before it is stored, so it can call back into this fragment
        // as soon as it is used.
        presenter.view = this
        this.presenter = presenter

        favoritesRouter.start()

        // Adapts the flow starter's screen calls to this fragment; showTitle shows a notice for 3
        // seconds, that is 3,000 ms.
        val callbacks = object : FavoriteListFlowStarter.ViewStateProxy {

            override fun showTitle(text: String) {
                notice.show(text, TimeUnit.SECONDS.toMillis(3L))
            }

            override fun clearList() {
                this@FavoritesFragment.hideProgress()
            }

            override fun showError(throwable: Throwable) {
                this@FavoritesFragment.showError(throwable)
            }

            override fun showLoading() {
                this@FavoritesFragment.hideError()
            }
        }

        listPresenter = FavoriteListFlowStarterImpl(
            this, callbacks
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        presenter.setLoginVisible(hidden)
        presenter.refreshFavorites()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The notice comes first because createNotice reads viewLifecycleOwner and the binding,
        // which exist only from this point.
        notice = createNotice()
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.srlFavorites)
        // Registers the empty layout under the key "empty", which showEmpty uses later; both must
        // use the same string.
        viewStateSwitcher.addState(emptyViews.root, "empty")
        val context = requireContext()
        adapter = PagingDelegationAdapter(context)
        views.rvFavorites.let {
            val lm = GridLayoutManager(context, Consts.SPAN_COUNT)
            lm.spanSizeLookup = FavoritesSpanSizeLookup(this)
            it.setLayoutManager(lm)
        }
        val itemOffset = Consts.ITEM_OFFSET.dp()
        val halfItemOffset = itemOffset / 2
        // The lambda marks positions from size - 1 onward. With 10 items that is position 9, the
        // last one; with an empty list the bound is -1, so every position qualifies.
        val itemDecoration = SpacingItemDecoration(itemOffset, true) {
            it >= adapterDataSource.getItemList().size - Consts.GRID_MODE_FOOTER_COUNT_SUB
        }
        views.rvFavorites.apply {
            // The grid gets half the item offset as left and right padding. The second call keeps
            // the left value just set and only replaces the right one.
            setPadding(
                halfItemOffset, paddingTop, paddingRight, paddingBottom
            )
            setPadding(paddingLeft, paddingTop, halfItemOffset, paddingBottom)
            addItemDecoration(itemDecoration)
        }

        productDelegate = ProductDelegate(
            context,
            Glide.with(this),
            MoneyFormatter(),
            { product -> findRouter().dispatch(PopToScreen(productRouter.productFragment(null, product).fragmentScreen(), false)) },
            FavoriteProductCallbacks(this),
            // The add-to-list button: the add-to-list sheets for the card's product.
            { position -> (adapterDataSource.getItemList().getOrNull(position ?: -1) as? Product)?.let { listPresenter?.openList(it.id) } }
        ).apply {
            favoritesRouter.config.isFavoriteListsEnabled()
            // isCatalogDetailsButtonVisible is always false here, whatever the router's config returns.
            isCatalogDetailsButtonVisible = false
        }

        val authAdapter = AuthPromptAdapter(
            context = context,
            itemClickListener = {
                customerAuthFlowRouter.openAuthFlowDefault(findRouter())
            }
        )

        // Both delegates are registered before the adapter is attached to the RecyclerView.
        adapter.delegatesManager.addDelegate(productDelegate)
        adapter.delegatesManager.addDelegate(authAdapter)
        adapter.loadingDelegate.apply {
            retryListener = FavoritesRetryListener(this@FavoritesFragment)
        }
        productDelegate.isFavoriteClickerEnabled = true
        views.rvFavorites.adapter = adapter

        // One closure over the presenter serves both refresh layouts, so pulling on either one
        // triggers the same action.
        val refreshListener = FavoritesFragmentSetupSwipeRefreshLayoutRefreshListenerClosure(presenter)
        // colorAccent is taken as a resource id for setColorSchemeResources, while the background
        // attribute is taken as a resolved color value.
        val color = TypedValue().also {
            requireContext().theme.resolveAttribute(R.attr.colorAccent, it, true)
        }.resourceId
        val bgColor = TypedValue().also {
            requireContext().theme.resolveAttribute(R.attr.appLightBackgroundColor, it, true)
        }.data
        views.srlFavorites.apply {
            setColorSchemeResources(*intArrayOf(color))
            setProgressBackgroundColorSchemeColor(bgColor)
            setOnRefreshListener { refreshListener() }
        }
        emptyViews.srlEmptyFavorites.apply {
            setColorSchemeResources(*intArrayOf(color))
            setProgressBackgroundColorSchemeColor(bgColor)
            setOnRefreshListener { refreshListener() }
        }

        // The non-null assertion throws if the layout has no tvRetry view.
        requireView().findViewById<View>(R.id.tvRetry)!!.let {
            var lastClickTime = 0L // Время последнего клика
            it.setOnClickListener { _ ->
                val currentTime = SystemClock.elapsedRealtime()
                // Clicks within 500 ms of the last accepted one are ignored. A click at 10,000 ms
                // sets the mark to 10,500, so a click at 10,400 is dropped and one at 10,600
                // retries.
                if (currentTime > lastClickTime) {
                    lastClickTime = currentTime + (500).toLong()
                    presenter.retryLoading()
                }
            }
        }

        // The presenter starts last. The view methods above read the lateinit fields adapter,
        // productDelegate and viewStateSwitcher, and would throw if called before they are set.
        presenter.start()
    }

    /**
     * The presenter is built by hand in onAttach, not injected.
     */
    override val needsInjection = false

    override fun showEmpty(isAuthorized: Boolean) {
        // Shows the layout registered as "empty" in onViewCreated, passing whether the customer is
        // signed in to the action closure.
        viewStateSwitcher.showState(
            "empty", action = FavoritesFragmentShowEmptyClosure(isAuthorized, this)
        )
    }

    /**
     * Each property read asks the service locator again, because getValue is called on every
     * access and nothing is cached here.
     */
    object ProductRouterDelegate : ReadOnlyProperty<Any?, ProductRouter> {
        override operator fun getValue(thisRef: Any?, property: KProperty<*>): ProductRouter =
            ServiceLocatorHolder.locator.get(ProductRouter::class.java)
    }

    object FavoritesRouterDelegate : ReadOnlyProperty<Any?, FavoritesRouter> {
        override operator fun getValue(thisRef: Any?, property: KProperty<*>): FavoritesRouter =
            ServiceLocatorHolder.locator.get(FavoritesRouter::class.java)
    }

    object CustomerAuthFlowRouterDelegate : ReadOnlyProperty<Any?, CustomerAuthFlowRouter> {
        override operator fun getValue(thisRef: Any?, property: KProperty<*>): CustomerAuthFlowRouter =
            ServiceLocatorHolder.locator.get(CustomerAuthFlowRouter::class.java)
    }

    override fun showLoadingState(state: LoadingState?) {
        // Passes a null state straight to the adapter as well.
        adapter.setLoadingState(state)
    }

    companion object {

        private object Consts {
            /**
             * Number of grid columns.
             */
            const val SPAN_COUNT = 2
            /**
             * Spacing in dp units before the dp() conversion. The padding uses half of the
             * converted value, by integer division.
             */
            const val ITEM_OFFSET = 8
            /**
             * Number of trailing positions the spacing lambda treats as the footer.
             */
            const val GRID_MODE_FOOTER_COUNT_SUB = 1
            const val SHOW_ACTION_BAR = "show_action_bar"
            const val FOR_TAB_ARG = "is_for_tab"
        }
    }
}
