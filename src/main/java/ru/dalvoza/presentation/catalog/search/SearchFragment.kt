/*
 * Shows the catalog search screen in one of two styles taken from the feature config: NORMAL
 * inflates its own search bar into a stub and hides the toolbar, while RETAIL puts a SearchView
 * into the toolbar menu and dims the screen with an animated overlay. onViewCreated builds every
 * view, adapter, animator and listener first and calls presenter.start() last, because the
 * SearchMvpView callbacks use those lateinit fields. The callbacks then switch between the view
 * states, the overlay and a placeholder skeleton grid, and showGoods fills a chips list of
 * categories and a two-column product grid. onDestroyView releases the animator, watchers and
 * pending posts tied to the view.
 */
package ru.dalvoza.presentation.catalog.search

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import app.ui.decoration.SpacingItemDecoration
import app.catalog.di.CatalogComponent
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.FragmentScreen
import app.navigation.PopToScreen
import app.navigation.ReplaceScreen
import app.navigation.ScreenCommand
import app.navigation.fragmentScreen
import ru.dalvoza.CatalogFeatureConfig
import ru.dalvoza.CatalogFeatureConfig.SearchScreenConfig.ScreenStyle
import ru.dalvoza.ProductRouter
import ru.dalvoza.design.MoneyFormatter as CurrencyFormatter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.design.SearchViewFactory.createSearchView
import ru.dalvoza.domain.catalog.CatalogNode
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.feature_catalog.databinding.FragmentSearchBinding
import ru.dalvoza.feature_catalog.databinding.LayoutEmptyResultBinding
import ru.dalvoza.feature_catalog.databinding.LayoutSearchBinding
import ru.dalvoza.feature_catalog.databinding.LayoutSearchRetailBinding
import ru.dalvoza.presentation.base.AbsBaseFragment
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.VisibilityAnimatorListener
import ru.dalvoza.presentation.base.extension.dp as dpToPx
import ru.dalvoza.presentation.base.extension.getScreenWidth
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.base.extension.getTintedDrawable
import ru.dalvoza.presentation.base.extension.hideKeyboard
import ru.dalvoza.presentation.base.extension.showKeyboard
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment
import ru.dalvoza.presentation.model.ProductCatalogView
import ru.dalvoza.product.ProductDelegate
import ru.pridano.customer.R
import app.skeleton.ProductSkeletonAdapter
import spacing.SpacingDecoration

class SearchFragment : AbsBaseFragment<SearchMvpPresenter>(R.layout.fragment_search), SearchMvpView {
    /**
     * Every branch between the two screen styles reads searchScreenConfig.screenStyle from this
     * config, so each style-dependent method chooses its behaviour here.
     */
    val featureConfig: CatalogFeatureConfig by ConfigProvider()

    private val productRouter: ProductRouter by ProductRouterProvider

    private val rootViews: FragmentSearchBinding by viewBinding(SearchFragmentSpecialInlinedViewBindingFragmentDefaultClosure())

    /**
     * The binding factory is picked once, when the fragment is constructed, by whether this
     * instance is a DialogFragment; emptyViews below is chosen the same way.
     */
    val views: LayoutSearchBinding by if ((this as Fragment) is DialogFragment) {
        viewBinding<Fragment, LayoutSearchBinding>(SearchFragmentSpecialInlinedViewBindingFragmentClosure())
    } else {
        viewBinding<Fragment, LayoutSearchBinding>(SearchFragmentSpecialInlinedViewBindingFragmentClosure2())
    }

    private val emptyViews: LayoutEmptyResultBinding by if ((this as Fragment) is DialogFragment) {
        viewBinding<Fragment, LayoutEmptyResultBinding>(SearchFragmentSpecialInlinedViewBindingFragmentClosure3())
    } else {
        viewBinding<Fragment, LayoutEmptyResultBinding>(SearchFragmentSpecialInlinedViewBindingFragmentClosure4())
    }

    /**
     * Starts as true, so the first setOverlay(true) does not run the animator. animateSkeleton
     * also reads it: while it is false, the skeleton is switched without animation.
     */
    private var isOverlayShown = true
    private var searchEditText: EditText? = null
    private var searchView: SearchView? = null
    /**
     * Kept in a field so onDestroyView can detach the same watcher instance from the edit text.
     */
    private var searchTextWatcher: SearchTextWatcher? = null
    private val skeletonAnimationInterpolator by lazy { AccelerateInterpolator() }
    private lateinit var glideRequestManager: RequestManager
    private lateinit var viewStateSwitcher: ViewStateSwitcher
    private lateinit var backgroundColorAnimator: ValueAnimator
    internal lateinit var categoryAdapter: DelegationAdapter
    internal lateinit var productAdapter: DelegationAdapter
    private lateinit var categoryDelegate: SearchCategoryDelegate
    private lateinit var productDelegate: ProductDelegate

    /**
     * Used to defer the RETAIL toolbar menu setup, and onDestroyView clears its queue so a pending
     * post cannot run after the view is gone.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Reads the edit text in NORMAL style and the SearchView query in RETAIL style, and returns an
     * empty string while that field does not exist yet.
     */
    val searchQueryText: String
        get() = when (featureConfig.searchScreenConfig.screenStyle) {
            ScreenStyle.NORMAL -> {
                searchEditText?.text?.toString().orEmpty()
            }
            ScreenStyle.RETAIL -> {
                searchView?.query?.toString().orEmpty()
            }
        }

    override fun onAttach(context: Context) {
        // The presenter is assigned before super.onAttach runs, so it is already set during the
        // base class attach step.
        presenter = CatalogComponent.get().searchPresenter()
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        glideRequestManager = Glide.with(this)
        // The switcher wraps the search layout root, and the empty-result layout is registered
        // under EMPTY_ERROR_TYPE so showEmpty can select it by that key.
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.root)
        viewStateSwitcher.addState(emptyViews.root, EMPTY_ERROR_TYPE)

        val backgroundTypedValue = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.appLightBackgroundColor, backgroundTypedValue, true)
        val animFrom = backgroundTypedValue.data
        val animTo = ContextCompat.getColor(requireContext(), R.color.black_a60)
        // Moves the overlay from the theme background colour to black_a60 over 250 ms. start()
        // darkens the overlay and reverse() brings it back, which is how setOverlay uses the
        // animator.
        backgroundColorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), animFrom, animTo).apply {
            interpolator = AccelerateInterpolator()
            duration = 250
            addUpdateListener { views.vOverlay.setBackgroundColor(it.animatedValue as Int) }
        }

        val rootView = requireView()
        rootView.apply {
            when (featureConfig.searchScreenConfig.screenStyle) {
                ScreenStyle.NORMAL -> {
                    // In NORMAL style every child of the root except the stub is pushed down 56dp,
                    // leaving room for the search bar that is inflated into the stub at the top.
                    rootViews.vgRoot.forEach {
                        if (it.id != R.id.vSearchStub) {
                            val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                            lp.topMargin = dpToPx(56)
                        }
                    }
                    val stub = findViewById<ViewStub>(R.id.vSearchStub)!!
                    stub.layoutResource = R.layout.layout_search_retail
                    val stubBinding = LayoutSearchRetailBinding.bind(stub.inflate())

                    // Each click listener in this method gets its own AtomicReference seeded with
                    // 0L. They share no state with each other.
                    stubBinding.vgBack.setOnClickListener(
                        BackClickListener(AtomicReference<Long?>(0L), this@SearchFragment)
                    )
                    searchEditText = findViewById(R.id.etSearch)

                    // The keyboard is raised only when the fragment is visible, so a hidden
                    // instance does not take input focus.
                    if (!isHidden) {
                        searchEditText?.let { showKeyboard(it) }
                    }

                    // Any editor action only hides the keyboard and returns true, which consumes
                    // the action so the IME does not handle it further.
                    searchEditText?.setOnEditorActionListener { _, _, _ ->
                        hideKeyboard()
                        true
                    }

                    val textWatcher = SearchTextWatcher(this@SearchFragment).also {
                        searchTextWatcher = it
                    }
                    searchEditText?.addTextChangedListener(textWatcher)
                }
                ScreenStyle.RETAIL -> {
                    // RETAIL style drops the toolbar background and dims the whole root with
                    // black_a60, so the results sit on a darkened screen.
                    views.tActionBar.background = null
                    rootViews.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black_a60))
                }
            }
        }

        views.btnSeeAll.setOnClickListener(SeeAllClickListener(AtomicReference<Long?>(0L), this))

        // The non-null assertion makes setup fail immediately if the layout has no tvRetry view.
        rootView.findViewById<View>(R.id.tvRetry)!!
            .setOnClickListener(RetryClickListener(AtomicReference<Long?>(0L), this))

        categoryDelegate = SearchCategoryDelegate(
            requireContext(),
            CurrencyFormatter(),
            SearchFragmentSetupCategoriesRecyclerViewClosure(this)
        )
        // The category delegate is registered under view type 0.
        categoryAdapter = DelegationAdapter().apply {
            delegatesManager.addDelegate(0, categoryDelegate)
        }

        // Orientation and row strategy are passed as the library's raw int values
        val chipsLayoutManager = ChipsLayoutManager.newBuilder(requireContext())
            .setChildGravity(Gravity.TOP)
            .setScrollingEnabled(true)
            .setGravityResolver { Gravity.CENTER }
            .setOrientation(1)
            .setRowStrategy(1)
            .withLastRow(true)
            .build()

        views.rvCategories.layoutManager = chipsLayoutManager
        val categorySpacing = dpToPx(8f)
        views.rvCategories.addItemDecoration(SpacingDecoration(categorySpacing, categorySpacing))
        // Removing the item animator makes list updates from showGoods appear without change
        // animations. The product grid below does the same.
        views.rvCategories.itemAnimator = null
        views.rvCategories.adapter = categoryAdapter

        // Product clicks are forwarded to presenter.onProductClick. The favourite toggle is
        // disabled on this screen, but the catalog details button is shown.
        productDelegate = ProductDelegate(
            requireContext(),
            glideRequestManager,
            CurrencyFormatter(),
            { presenter.onProductClick(it) },
            ProductActionsListener(this)
        ).apply {
            isFavoriteClickerEnabled = false
            isCatalogDetailsButtonVisible = true
        }

        productAdapter = DelegationAdapter().apply {
            delegatesManager.addDelegate(productDelegate)
        }

        val defaultSpacing = dpToPx(8f)
        // Integer half of the 8dp spacing. For example, at density 2 the spacing is 16px and the
        // half is 8px. The first setPadding sets only the left edge, and the second keeps that
        // left value and sets only the right edge. Both horizontal edges end up at halfSpacing,
        // and top and bottom are unchanged.
        val halfSpacing = defaultSpacing / 2
        val spacingItemDecoration = SpacingItemDecoration(
            defaultSpacing,
            true,
            SearchFragmentSetupProductsRecyclerViewSpaceDividerDecoratorClosure(this)
        )
        views.rvSearch.setPadding(
            halfSpacing,
            views.rvSearch.paddingTop,
            views.rvSearch.paddingRight,
            views.rvSearch.paddingBottom
        )
        views.rvSearch.setPadding(
            views.rvSearch.paddingLeft,
            views.rvSearch.paddingTop,
            halfSpacing,
            views.rvSearch.paddingBottom
        )
        views.rvSearch.addItemDecoration(spacingItemDecoration)
        views.rvSearch.itemAnimator = null
        views.rvSearch.adapter = productAdapter
        // SPAN_COUNT is 2, so products form two columns. The skeleton grid uses the same count so
        // the placeholders line up with real items.
        views.rvSearch.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)

        val skeletonContext = requireContext()
        views.vRecyclerViewSkeleton.layoutManager =
            GridLayoutManager(skeletonContext, SPAN_COUNT, RecyclerView.VERTICAL, false)
        val skeletonAdapter = DelegationAdapter().apply {
            delegatesManager.addDelegate(
                ProductSkeletonAdapter(
                    skeletonContext,
                    glideRequestManager
                )
            )
        }
        val skeletonItemDecoration = SpacingItemDecoration(
            dpToPx(8f),
            true,
            SearchFragmentSetupSkeletonRecyclerViewSpaceDividerDecoratorClosure(skeletonAdapter)
        )
        views.vRecyclerViewSkeleton.addItemDecoration(skeletonItemDecoration)
        views.vRecyclerViewSkeleton.adapter = skeletonAdapter
        // Returning true consumes every touch, so the placeholder grid cannot be scrolled or
        // tapped.
        views.vRecyclerViewSkeleton.setOnTouchListener { _, _ -> true }

        // Enough placeholder items to fill the screen height
        val skeletonItemHeight = getScreenWidth(skeletonContext) / 2
        val windowManager = skeletonContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenSize = Point()
        windowManager.defaultDisplay.getSize(screenSize)
        // Each placeholder is treated as half the screen width tall. Rows that fit are doubled for
        // two columns, plus two more items. For a 1080x2340 screen, the item height is 540,
        // 2340/540 gives 4 rows, and 4*2+2 gives 10 items.
        val skeletonItems = (0 until screenSize.y / skeletonItemHeight * 2 + 2).map {
            ProductSkeletonAdapter.SkeletonItem
        }
        skeletonAdapter.setItems(skeletonItems)

        val toolbar = requireView().findViewById<Toolbar>(R.id.tActionBar)!!

        // NORMAL style already has its own search bar, so the toolbar is hidden. Only RETAIL gets
        // the close icon and the menu SearchView.
        if (featureConfig.searchScreenConfig.screenStyle == ScreenStyle.NORMAL) {
            toolbar.isVisible = false
        } else {
            toolbar.title = null
            toolbar.navigationIcon = getFragmentTintedDrawable(
                R.drawable.ic_close,
                ColorSource.AttrColor(R.attr.appIconColor)
            )
            toolbar.setNavigationOnClickListener(CloseClickListener(this))
            // The menu is inflated in a posted block rather than inline. A query saved by
            // onSaveInstanceState is restored with submit set to false, so the restore itself does
            // not submit a search.
            mainHandler.post {
                toolbar.inflateMenu(R.menu.menu_search_gold)
                setupSearchViewInOptionMenu(toolbar.menu)
                val savedQuery = savedInstanceState?.getCharSequence(BUNDLE_ARG_QUERY)
                if (!savedQuery.isNullOrBlank()) {
                    searchView?.setQuery(savedQuery, false)
                }
            }
        }

        // Called after all views and adapters exist, because presenter callbacks such as showGoods
        // and showLoading touch them.
        presenter.start()
    }

    fun isBottomNavigationVisible(): Boolean {
        return false
    }

    override fun openProduct(product: Product) {
        hideKeyboard()
        // The product screen is opened with PopToScreen, using false as the flag, whichever screen
        // style is active.
        findRouter().dispatch(
            PopToScreen(productRouter.productFragment(null, product).fragmentScreen(), false)
        )
    }

    override fun openCategory(category: CatalogNode) {
        // The keyboard hiding and navigation are wrapped in runWhenActivityResumed instead of
        // running directly.
        runWhenActivityResumed {
            hideKeyboard()
            navigateToScreen(CatalogFragment.create(category).fragmentScreen())
        }
    }

    override fun showGoods(goods: ProductCatalogView) {
        categoryAdapter.setItems(goods.categories)
        productAdapter.setItems(goods.products)

        // The categories list is hidden when the result has no categories, and shown again when a
        // later result has some.
        views.rvCategories.isVisible = goods.categories.isNotEmpty()

        if (goods.products.isEmpty()) {
            views.btnSeeAll.isVisible = false
            views.tvProductCount.isVisible = false
        } else {
            views.tvProductCount.isVisible = true
            val findText = resources.getQuantityString(R.plurals.found, goods.totalCount, goods.totalCount)
            val productName =
                resources.getQuantityString(R.plurals.product, goods.totalCount, goods.totalCount)
            views.tvProductCount.text =
                getString(
                    R.string.search_product_count_finded,
                    findText,
                    productName
                )
            // The see-all button appears only when the total differs from the loaded count. For
            // example, 120 found with 20 loaded shows it, and 20 with 20 hides it.
            views.btnSeeAll.isVisible = goods.totalCount != goods.products.size
        }
    }

    /**
     * The empty state also removes the overlay, so the dim does not remain over the empty message.
     */
    override fun showEmpty() {
        viewStateSwitcher.showState(EMPTY_ERROR_TYPE) {
            setOverlay(false)
        }
    }

    /**
     * On error, the keyboard is hidden and the NORMAL edit text loses focus. In RETAIL style
     * searchEditText is null, so only the overlay is removed.
     */
    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable) {
            hideKeyboard()
            searchEditText?.clearFocus()
            setOverlay(false)
        }
    }

    /**
     * showInitial, showLoading and showContent all show the content state. They differ only in
     * whether the overlay is kept and whether the skeleton is shown.
     */
    override fun showInitial() {
        viewStateSwitcher.showContent {
            setOverlay(true)
            animateSkeleton(false)
        }
    }

    override fun showLoading() {
        viewStateSwitcher.showContent {
            setOverlay(false)
            animateSkeleton(true)
        }
    }

    override fun showContent() {
        viewStateSwitcher.showContent {
            setOverlay(false)
            animateSkeleton(false)
        }
    }

    override fun setLoggedIn(isLoggedIn: Boolean) {
        productDelegate.isLoggedIn = isLoggedIn
    }

    override fun showFavoriteProducts(productIds: Set<String>) {
        productDelegate.setFavoriteProducts(productIds, productAdapter)
    }

    override fun updateFavoriteProduct(productId: String, isFavorite: Boolean) {
        productDelegate.updateFavoriteProduct(productId, isFavorite, productAdapter)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the RETAIL SearchView query is saved under BUNDLE_ARG_QUERY. The NORMAL edit text
        // is not stored here.
        searchView?.query?.let { outState.putCharSequence(BUNDLE_ARG_QUERY, it) }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The animator is cancelled and its update listener removed, so it no longer writes
        // colours into vOverlay after the view is torn down.
        backgroundColorAnimator.cancel()
        with(backgroundColorAnimator) {
            removeAllUpdateListeners()
        }
        searchTextWatcher?.let { searchEditText?.removeTextChangedListener(it) }
        searchTextWatcher = null
        searchView?.setOnQueryTextListener(null)
        // Dropping all pending callbacks stops a queued menu setup from calling requireView on a
        // destroyed view.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun setupSearchViewInOptionMenu(menu: Menu?) {
        // Returns without creating a SearchView when the menu has no action_search item, and
        // searchView then stays null.
        val searchItem = menu?.findItem(R.id.action_search) ?: return
        val searchView = createSearchView(requireContext())
        this.searchView = searchView
        searchView.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        searchView.queryHint = getString(R.string.search_title)
        searchView.setOnQueryTextListener(SearchQueryTextListener(this))
        // An initial query passed in arguments under search_query is applied through a coroutine
        // launched on the Main dispatcher.
        arguments?.getString("search_query")?.let { query ->
            CoroutineScope(Dispatchers.Main).launch(
                block = SearchFragmentSetupSearchViewInOptionMenuClosure2x1(searchView, query)
            )
        }
        val closeButton = searchView.findViewById<ImageView>(R.id.search_close_btn)!!
        closeButton.setImageDrawable(
            getFragmentTintedDrawable(R.drawable.ic_clear_query, ColorSource.AttrColor(R.attr.appIconColor2))
        )
        // The clear button empties the query without submitting it.
        closeButton.setOnClickListener { searchView.setQuery("", false) }
        searchItem.actionView = searchView
        searchItem.setOnActionExpandListener(SearchActionExpandListener(this))
        // The action view is expanded straight away, so the search field is open when the screen
        // appears. The collapse icon is then tinted to match the close icon.
        searchItem.expandActionView()
        val toolbar = requireView().findViewById<Toolbar>(R.id.tActionBar)!!
        toolbar.collapseIcon = toolbar.context.getTintedDrawable(
            R.drawable.ic_close,
            ColorSource.AttrColor(R.attr.appIconColor)
        )
    }

    /**
     * Has effect only outside NORMAL style. The colour animation runs only when the requested
     * state differs from isOverlayShown, and a running animation is cancelled before start or
     * reverse. The touch listener is set again on every call, even when the state is unchanged.
     */
    private fun setOverlay(isShown: Boolean) {
        if (featureConfig.searchScreenConfig.screenStyle != ScreenStyle.NORMAL) {
            if (isShown != isOverlayShown) {
                isOverlayShown = isShown
                if (backgroundColorAnimator.isRunning) {
                    backgroundColorAnimator.cancel()
                }
                if (isShown) {
                    backgroundColorAnimator.start()
                } else {
                    backgroundColorAnimator.reverse()
                }
            }
            if (isShown) {
                views.vOverlay.setOnTouchListener(OverlayTouchListener(this))
            } else {
                views.vOverlay.setOnTouchListener(null)
            }
        }
    }

    private fun navigateToScreen(screen: FragmentScreen) {
        // NORMAL style replaces the current screen with ReplaceScreen(screen, 0), while RETAIL
        // uses PopToScreen with false.
        val command: ScreenCommand = when (featureConfig.searchScreenConfig.screenStyle) {
            ScreenStyle.NORMAL -> ReplaceScreen(screen, 0)
            ScreenStyle.RETAIL -> PopToScreen(screen, false)
        }
        findRouter().dispatch(command)
    }

    private fun animateSkeleton(isShown: Boolean) {
        // Without the overlay the skeleton is switched instantly
        val isImmediate = !isOverlayShown
        // Showing fades in over 500 ms and hiding fades out over 200 ms. Any running view
        // animation is cancelled first, so a previous fade cannot finish over this one.
        val animationDuration = if (isShown) 500L else 200L
        val skeleton = views.vgSkeleton
        val interpolator = skeletonAnimationInterpolator
        skeleton.animate().cancel()
        if (isImmediate) {
            // In immediate mode alpha is reset to 1, so a fade that was cut short by the cancel
            // does not leave the skeleton partly transparent.
            skeleton.alpha = 1f
            skeleton.visibility = if (isShown) View.VISIBLE else View.GONE
        } else {
            skeleton.animate()
                .setInterpolator(interpolator)
                .alpha(if (isShown) 1f else 0f)
                .setDuration(animationDuration)
                .setListener(VisibilityAnimatorListener(skeleton, isShown))
        }
    }

    /**
     * BUNDLE_ARG_QUERY is the key used for both saving and restoring the query. EMPTY_ERROR_TYPE
     * is the view-state key for the empty layout, and SPAN_COUNT sets the columns of both grids.
     */
    companion object {
        private const val BUNDLE_ARG_QUERY = "query"
        private const val EMPTY_ERROR_TYPE = "empty"
        private const val SPAN_COUNT = 2
    }
}
