/*
 * Builds the presenter in onAttach from the promotion subcomponent, with the group name from the
 * arguments, and gives it this fragment as its menu router before super runs. onViewCreated then
 * turns on the options menu and wires the state switcher, a 12-span grid with its span lookup, a
 * touch listener, refresh and retry. Only after that does it start the presenter. A group comes
 * back through showBannerGroup, which stores the title, reapplies the action bar and replaces the
 * adapter's items. Menu taps pass through a debouncer before reaching openShops and openSearch.
 */
package ru.dalvoza.presentation.promotion.banner

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.di.promotion.BannerGroupPresenterFactory
import app.di.promotion.instance as promotionComponentInstance
import app.di7.ComponentHolder
import app.navigation.ForwardScreen
import app.navigation.fragmentScreen
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import databinding.FragmentBannersBinding
import kotlin.jvm.internal.Ref
import ru.dalvoza.CatalogFactory as CatalogRouter
import ru.dalvoza.ShopsRouter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.design_common.databinding.LayoutAppbarBinding as AppbarBinding
import ru.dalvoza.domain.promotion.BannerGroup
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.MenuItemDebouncer
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.arch.view.visibility_aware.FragmentViewVisibilityAwareSubscriptionImpl
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.base.navigation.deep.findDeepNavigationHandler
import ru.pridano.customer.R

/**
 * A banner group's screen (PromotionFragmentFactory.createBannerGroupFragment; the banners link and
 * a home banner of a group open it): the group's banner places on a 12-column grid, a banner's tap
 * handled as on the home screen, the menu's shops and search, pull to refresh and the error
 * state's retry. The group's key is the argument "banner_group_name".
 */
class BannerGroupFragment : TitledFragment<BannerGroupPresenter>(R.layout.fragment_banners), BannerGroupView,
    BannerGroupPresenter.Router {

    private val views: FragmentBannersBinding by viewBinding(BannerGroupFragmentSpecialInlinedViewBindingFragmentDefaultClosure())
    /**
     * Which binding closure reads the app bar depends on whether this fragment is a
     * DialogFragment. The test runs once, when the property is created.
     */
    private val appBarViews: AppbarBinding by if ((this as Any) is DialogFragment) {
        viewBinding<Fragment, AppbarBinding>(BannerGroupFragmentSpecialInlinedViewBindingFragmentClosure())
    } else {
        viewBinding<Fragment, AppbarBinding>(BannerGroupFragmentSpecialInlinedViewBindingFragmentClosure2())
    }

    private val shopsRouter: ShopsRouter by ShopsRouterLocator
    private val catalogRouter: CatalogRouter by CatalogRouterLocator

    /**
     * This is built at construction. The router and the deep-navigation handler are passed as
     * lambdas, so they are resolved when a banner is acted on, not before the fragment is
     * attached. The !! throws if no handler is found at that moment.
     */
    val actionHandler = BannerActionHandler(
        ComponentHolder.component.database(),
        { findRouter() },
        BannerGroupFragmentBannerClickHandlerClosure2(this),
        { findDeepNavigationHandler()!! },
    )

    lateinit var adapter: DelegationAdapter
    private lateinit var viewStateSwitcher: ViewStateSwitcher
    /**
     * Menu taps go through a debouncer that wraps a listener on this fragment.
     */
    private val menuHandler = MenuItemDebouncer(BannerMenuListener(this))
    /**
     * The title stays null until the first group arrives, so the bar shows no title before then.
     */
    private var title: String? = null

    override val needsInjection = false

    override fun onAttach(context: Context) {
        val factory = requireNotNull(promotionComponentInstance).promotionSubcomponent()
            .bannerPresenterProvider.get() as BannerGroupPresenterFactory
        // A missing group name argument is passed as an empty string rather than null.
        presenter = factory.createBannerGroupPresenter(
            FragmentViewVisibilityAwareSubscriptionImpl(ComponentHolder.component.eventBus(), this, lifecycle),
            BannerGroupPresenter.Args(requireArguments().getString(ARG_GROUP_NAME).orEmpty()),
        )
        // The presenter keeps this fragment as its Router, and it is set on each attach.
        presenter.menuRouter = this
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.srlBanners)
        adapter = DelegationAdapter()
        adapter.delegatesManager.addDelegate(BannerPlaceAdapter(requireContext(), Glide.with(this), BannerItemClickHandler(this)))
        // Each item's width is given in these GRID_SPANS columns by the span lookup, which reads
        // this fragment.
        views.rvBanners.layoutManager = GridLayoutManager(requireContext(), GRID_SPANS).apply {
            spanSizeLookup = BannerSpanSizeLookup(this@BannerGroupFragment)
        }
        views.rvBanners.addOnItemTouchListener(BannerTouchListener())
        views.rvBanners.adapter = adapter
        // A pull asks for banners with the REFRESH strategy, not the one used for the first load.
        views.srlBanners.setOnRefreshListener { presenter.getBanners(BannerGroupPresenter.GetBannersStrategy.REFRESH) }
        // Each view gets a new Ref.LongRef for the retry listener, and its value starts at 0.
        requireView().findViewById<View>(R.id.tvRetry)!!.setOnClickListener(DebouncedClickListener(Ref.LongRef(), this))
        // The presenter is started after the adapter, switcher and listeners exist, since its
        // results are drawn through them.
        presenter.start()
    }

    /** Without a view (the screen under another one of its tab) there is no bar to set. */
    override fun updateActionBar() {
        if (view == null) return
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(appBarViews.tActionBar)
            // Uses the stored title, so calling this again after a group arrives shows that
            // group's title.
            supportActionBar?.title = this@BannerGroupFragment.title
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_banners, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * A tap the debouncer handles returns true and stops there, and any other tap goes to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        menuHandler.onMenuItemClicked(item) || super.onOptionsItemSelected(item)

    override fun openShops() {
        // Both menu actions push a forward screen onto the router found from this fragment.
        findRouter().dispatch(ForwardScreen(shopsRouter.createTabScreen("")))
    }

    override fun openSearch() {
        findRouter().dispatch(ForwardScreen(catalogRouter.createSearchFragment("").fragmentScreen()))
    }

    override fun showProgress() {
        viewStateSwitcher.showLoading()
    }

    override fun hideProgress() {
        viewStateSwitcher.showContent()
    }

    override fun showRefreshing() {
        views.srlBanners.isRefreshing = true
    }

    override fun hideRefreshing() {
        views.srlBanners.isRefreshing = false
    }

    override fun showBannerGroup(bannPlaceholders: BannerGroup) {
        // The title is stored first, then the bar is updated and then the items are set, so the
        // bar matches the group being shown.
        title = bannPlaceholders.title
        updateActionBar()
        adapter.setItems(bannPlaceholders.banners)
    }

    override fun showEmptyState() {
        // Clearing the list leaves the state switcher as it is.
        adapter.setItems(emptyList())
    }

    override fun showError(error: Throwable) {
        viewStateSwitcher.showError(error)
    }

    /** A group that does not exist: the not-found sheet, once the screen is visible. */
    override fun showMessage(message: String?) {
        executeWhenVisible(NotFoundDialogTask(message, this)::run)
    }

    override fun showContent() {
        viewStateSwitcher.showContent()
    }

    private companion object {
        const val ARG_GROUP_NAME = "banner_group_name"

        /** The places' widths are in twelfths of the screen (BannerSpanSizeLookup). */
        const val GRID_SPANS = 12
    }
}
