/*
 * Shows one favorite list as a two-column product grid and passes the user's menu, dialog and
 * pull-to-refresh actions to a presenter. onAttach builds the presenter from the fragment
 * arguments, which hold either a parcelled list or only its id, and points the presenter back at
 * this fragment. It also creates a flow starter that reports loading, errors and notice text
 * through a proxy onto the same fragment. onViewCreated sets up the toolbar, notice banner, state
 * switcher, adapter delegates, decorations and both refresh layouts, and only then starts the
 * presenter. Bottom sheets and screens are opened with request codes, and their answers come back
 * through onActivityResult, which decodes the chosen option and calls the presenter again.
 */
package ru.dalvoza.favorites.list.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import app.ui.decoration.SpacingItemDecoration
import app.navigation.ExitScreen
import app.navigation.PopToScreen
import app.navigation.ShowNamedCommand
import app.navigation.ForwardScreen
import app.navigation.fragmentScreen
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.dalvoza.favorites.FavoriteMenuItemListener
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withData
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withOptions
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withWarningStyle
import ru.dalvoza.presentation.model.FavoriteListView
import ru.dalvoza.FavoriteListFlowStarter
import ru.dalvoza.FavoritesRouter
import ru.dalvoza.ProductRouter
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.design.notice.NoticeAnimator
import ru.dalvoza.design.notice.NoticeView
import ru.dalvoza.di.FavoritesComponentHolder
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.favorites.list.FavoriteListFlowStarterImpl
import ru.dalvoza.favorites.list.FavoriteListOwnerAdapter
import ru.dalvoza.favorites.list.change.ChangeFavoriteListFragment
import ru.dalvoza.favorites.list.details.FavoriteListDetailsView.FavoriteListSource
import ru.dalvoza.favorites.list.details.FavoriteListDetailsView.ListSelection
import ru.dalvoza.favorites.list.details.FavoriteListDetailsView.ProductSelection
import ru.dalvoza.feature_favorites.databinding.FragmentFavoriteListDetailsBinding
import ru.dalvoza.feature_favorites.databinding.LayoutEmptyFavoriteListDetailsBinding
import ru.dalvoza.presentation.base.AbsBaseFragment
import ru.dalvoza.presentation.base.MenuItemDebouncer
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.dp
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.base.extension.clicks
import ru.dalvoza.presentation.base.extension.shareToChat
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.base.recyclerview.paging.PagingDelegationAdapter
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.model.ProductListView
import ru.dalvoza.product.ProductDelegate
import ru.pridano.customer.R

/**
 * Serves both the base fragment's view contract and FavoriteListProductsView, so the presenter and
 * the flow starter's proxy drive the same state methods below.
 */
class FavoriteListDetailsFragment : AbsBaseFragment<FavoriteListDetailsView>(
    R.layout.fragment_favorite_list_details
), FavoriteListProductsView {

    private val views: FragmentFavoriteListDetailsBinding by viewBinding(
        FavoriteListDetailsFragmentSpecialInlinedViewBindingFragmentDefaultClosure()
    )

    // The binding delegate picks its dialog variant only for dialog fragments
    private val emptyViews: LayoutEmptyFavoriteListDetailsBinding by if ((this as Any) is DialogFragment) {
        viewBinding<Fragment, LayoutEmptyFavoriteListDetailsBinding>(FavoriteListDetailsFragmentSpecialInlinedViewBindingFragmentClosure())
    } else {
        viewBinding<Fragment, LayoutEmptyFavoriteListDetailsBinding>(FavoriteListDetailsFragmentSpecialInlinedViewBindingFragmentClosure2())
    }
    private val favoritesRouter: FavoritesRouter by FavoritesRouterProvider
    /**
     * Used only by showProduct to build the product screen.
     */
    private val productRouter: ProductRouter by DependencyProvider

    /**
     * Created in onAttach and bound to an adapter at the end of onViewCreated, so it exists before
     * the view does.
     */
    private lateinit var favoriteListFlowStarter: FavoriteListFlowStarter
    private lateinit var viewStateSwitcher: ViewStateSwitcher
    /**
     * Assigned in onViewCreated; reading adapter or adapterExtension earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: PagingDelegationAdapter
    /**
     * noticeView and noticeAnimator are created in onViewCreated, and the proxy's showTitle and
     * onDestroyView both rely on them being set by then.
     */
    private lateinit var noticeView: NoticeView
    private lateinit var noticeAnimator: NoticeAnimator

    val adapterExtension get() = adapter.differ

    /**
     * Looked up on every access through requireView, so any use before onViewCreated or after the
     * view is gone throws IllegalStateException.
     */
    private val toolbar: Toolbar
        get() = requireView().findViewById(R.id.tActionBar)!!

    /**
     * If the inflated menu has no action_options item, the call does nothing.
     */
    internal fun setOptionsMenuVisible(visible: Boolean) {
        toolbar.menu.findItem(R.id.action_options)?.isVisible = visible
    }

    /**
     * Injection is turned off because onAttach builds the presenter by hand from the favorites
     * component.
     */
    override val needsInjection: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val favoritesComponent = FavoritesComponentHolder.get()
        // The factory needs a FavoriteListSource, and a parcelled list takes precedence over an
        // id. For example, arguments from create(listId) hold only the id, so
        // FavoriteListSourceById(listId) is chosen. With neither argument present, attaching
        // throws IllegalArgumentException.
        presenter = favoritesComponent.createFeatureComponent()
            .favoriteListDetailsFactory.get().create(run {
                val args = requireArguments()
                val favoriteList = args.getParcelable<ProductListView>(KEY_FAVORITE_LIST)
                val id = args.getString(KEY_FAVORITE_LIST_ID)
                return@run when {
                    favoriteList != null -> FavoriteListSource
                        .FavoriteListSourceByList(FavoriteListView(favoriteList.id, favoriteList.name))
                    else -> FavoriteListSource
                        .FavoriteListSourceById(id ?: throw IllegalArgumentException("Favorite list or id required!"))
                }
            }).also { it.view = this }

        favoritesRouter.start()

        // The proxy forwards loading, clearing and errors to this fragment's own state methods. It
        // turns a title into a notice banner message that the animator then shows.
        val viewStateProxy = object : FavoriteListFlowStarter.ViewStateProxy {
            override fun showLoading() = this@FavoriteListDetailsFragment.showLoading()

            override fun clearList() = this@FavoriteListDetailsFragment.clearList()

            override fun showError(throwable: Throwable) = this@FavoriteListDetailsFragment.showError(throwable)

            override fun showTitle(text: String) {
                noticeView.message = text
                noticeAnimator.show()
            }
        }

        favoriteListFlowStarter = FavoriteListFlowStarterImpl(this, viewStateProxy)
    }

    override fun onDestroyView() {
        // Hides any shown notice before the base class tears the view down.
        noticeAnimator.hide()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The hidden flag is passed as the edit mode, so hiding the fragment calls
        // setEditMode(true). The cast on the next line throws ClassCastException for any other
        // presenter type.
        presenter.setEditMode(hidden)
        (presenter as FavoriteListDetailsPresenter).onVisibilityChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The switcher wraps the main refresh layout. The empty layout is registered under
        // STATE_EMPTY so that showEmptyList can switch to it.
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.srlFavoriteListDetails)
        viewStateSwitcher.addState(emptyViews.root, STATE_EMPTY)

        // The title stays blank until showListHeader puts the list name in it.
        toolbar.title = null
        toolbar.navigationIcon = getFragmentTintedDrawable(R.drawable.ic_back, ColorSource.AttrColor(R.attr.appIconColor))

        toolbar.inflateMenu(R.menu.menu_favorite_list_details)
        // Every menu click passes through MenuItemDebouncer before it reaches
        // FavoriteMenuItemListener.
        val debouncedOptionsClickListener = MenuItemDebouncer(FavoriteMenuItemListener(this, 1))

        toolbar.setNavigationOnClickListener { findRouter().dispatch(ExitScreen) }

        toolbar.setOnMenuItemClickListener { debouncedOptionsClickListener.onMenuItemClicked(it) }

        // The banner sits in vgNotificationRoot, is sized from the toolbar's height and starts
        // with empty text; showTitle fills the text in later.
        noticeView = NoticeView.show(
            views.vgNotificationRoot,
            toolbar.layoutParams.height,
            "",
        )
        noticeAnimator = NoticeAnimator(noticeView, 3000L)

        // The empty state's back button leaves the screen the same way the toolbar's navigation
        // icon does.
        emptyViews.btnBack.clicks {
            findRouter().dispatch(ExitScreen)
        }
        // Retry restarts the presenter through start(), the same call that makes the first load.
        requireView().findViewById<View>(R.id.tvRetry)!!.clicks {
            presenter.start()
        }

        val context = requireContext()
        adapter = PagingDelegationAdapter(context)
        val spacing = dp(8)
        // Integer division rounds down, so a spacing of 21 px would give 10 px.
        val spanSpacing = spacing / 2
        val offsetDecorator = FavoriteListDetailsFragmentSetupRecyclerViewSpaceDividerDecoratorClosure(this)
        val spaceDividerDecorator = SpacingItemDecoration(spacing, true, offsetDecorator)
        // The first call sets only the left padding and the second only the right, each keeping
        // the other sides' current values. Together they give the grid spanSpacing on both
        // horizontal edges.
        views.rvFavorites.setPadding(spanSpacing, views.rvFavorites.paddingTop,
            views.rvFavorites.paddingRight, views.rvFavorites.paddingBottom)
        views.rvFavorites.setPadding(views.rvFavorites.paddingLeft, views.rvFavorites.paddingTop,
            spanSpacing, views.rvFavorites.paddingBottom)
        views.rvFavorites.addItemDecoration(spaceDividerDecorator)
        // Two columns; how many columns each item spans comes from FavoriteSpanSizeLookup.
        views.rvFavorites.layoutManager = GridLayoutManager(context, 2)
            .also {
                it.spanSizeLookup = FavoriteSpanSizeLookup(this)
            }
        // A product tap goes to the presenter's onProductClick, and ProductClickListener receives
        // the delegate's other product events.
        val vpa = ProductDelegate(
            context,
            Glide.with(this),
            MoneyFormatter(),
            { product: Product -> (presenter as FavoriteListDetailsPresenter).onProductClick(product) },
            ProductClickListener(this),
        )
        adapter.delegatesManager.addDelegate(vpa)
        // Adds the list-owner row, whose save clicks reach the presenter through
        // SaveListClickAdapter.
        adapter.delegatesManager.addDelegate(FavoriteListOwnerAdapter(context, SaveListClickAdapter(presenter)))

        // Retry on the paging loading row is handled by LoadMoreListenerAdapter.
        adapter.loadingDelegate.retryListener = LoadMoreListenerAdapter(this)

        val gridSpacing = dp(16)
        // RecyclerView adds up the offsets of every decoration, so each item gets this one's
        // offsets on top of the earlier spacing decoration's.
        val dividerItemDecoration = SpacingItemDecoration(
            gridSpacing,
            false,
            FavoriteListDetailsFragmentSetupRecyclerViewDividerItemDecorationClosure(this)
        )
        views.rvFavorites.addItemDecoration(dividerItemDecoration)
        // The adapter is attached only after all delegates are registered, so the first bind
        // already sees every item type.
        views.rvFavorites.adapter = adapter

        // One listener is shared by both refresh layouts, so a pull on either one has the same
        // effect.
        val refreshListener = FavoriteListDetailsFragmentSetupSwipeRefreshLayoutRefreshListenerClosure(presenter)

        // Both attributes are resolved from the current theme. The accent is used by its resource
        // id and the background by its raw data value.
        val colorAccent = TypedValue().apply {
            requireContext().theme.resolveAttribute(R.attr.colorAccent, this, true)
        }

        val backgroundColor = TypedValue().apply {
            requireContext().theme.resolveAttribute(R.attr.appLightBackgroundColor, this, true)
        }

        views.srlFavoriteListDetails.setColorSchemeResources(colorAccent.resourceId)
        views.srlFavoriteListDetails.setProgressBackgroundColorSchemeColor(backgroundColor.data)
        views.srlFavoriteListDetails.setOnRefreshListener { refreshListener() }

        // The empty layout gets the same colors and listener, so pull-to-refresh still works while
        // the switcher shows the empty state.
        emptyViews.srl.setColorSchemeResources(colorAccent.resourceId)
        emptyViews.srl.setProgressBackgroundColorSchemeColor(backgroundColor.data)
        emptyViews.srl.setOnRefreshListener { refreshListener() }

        // Started last because the presenter's callbacks use the switcher, adapter and toolbar
        // menu set up above.
        presenter.start()

        favoriteListFlowStarter.bindAdapter(ProductAddedAdapter(presenter))
    }

    /**
     * Showing content makes the options menu visible; hideEmptyList reuses this method.
     */
    override fun clearList() {
        viewStateSwitcher.showContent {
            setOptionsMenuVisible(true)
        }
    }

    /**
     * The options menu is hidden while an error is shown, and also while loading.
     */
    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable) {
            setOptionsMenuVisible(false)
        }
    }

    override fun showLoading() {
        viewStateSwitcher.showLoading {
            setOptionsMenuVisible(false)
        }
    }

    override fun refreshList() {
        // Stops the spinner on both layouts, since either one may be the one the user pulled.
        views.srlFavoriteListDetails.isRefreshing = false
        emptyViews.srl.isRefreshing = false
    }

    override fun showListMessage(productId: String) {
        favoriteListFlowStarter.openList(productId)
    }

    override fun showEmptyList() {
        viewStateSwitcher.showState(STATE_EMPTY) {
            setOptionsMenuVisible(true)
        }
    }

    override fun hideEmptyList() {
        clearList()
    }

    /** A product added to the list elsewhere: the list is read again. */
    override fun insertProduct(products: ArrayList<Product>, product: Product) {
        presenter.showContent()
    }

    /**
     * As with insertProduct, the products argument is not read; the presenter is asked to show the
     * content.
     */
    override fun appendProducts(products: ArrayList<Product>) {
        presenter.showContent()
    }

    override fun showListsLoadingState(state: LoadingState?) {
        // A null state is passed through to the adapter unchanged.
        adapter.setLoadingState(state)
    }

    override fun showLists(lists: PagedList<Any?>) {
        // Because generics are erased, the cast only changes the static type; the adapter gets the
        // same PagedList object.
        @Suppress("UNCHECKED_CAST")
        adapter.submitList(lists as PagedList<Any>)
    }

    override fun showProduct(product: Product) {
        // The second argument to PopToScreen is false, as it is in showChangeListDialog.
        findRouter().dispatch(PopToScreen(productRouter.productFragment(
            null,
            product
        ).fragmentScreen(), false))
    }

    /**
     * Each option's label is the string resource named by its position field. onActivityResult
     * later reads the option list under "list_options" and the product under "product".
     */
    override fun showProductOptions(options: java.util.ArrayList<ProductSelection>, product: Product) {
        val productOptions = AlertBottomSheetFragment()
        productOptions.withOptions(options.map {
            getString(it.position)
        }, false)
        productOptions.withData(
            FavoriteListDetailsFragmentShowProductOptionsProductOptionsClosure2(options, product)
        )
        // The target fragment and request code send the sheet's answer back to onActivityResult
        // with REQUEST_PRODUCT_OPTIONS.
        productOptions.setTargetFragment(this, REQUEST_PRODUCT_OPTIONS)
        findRouter().dispatch(ShowNamedCommand(null, productOptions.fragmentScreen()))
    }

    override fun showListOptions(options: java.util.ArrayList<ListSelection>) {
        val listOptions = AlertBottomSheetFragment()
        listOptions.withOptions(options.map {
            getString(it.position)
        }, false)
        listOptions.withData(
            FavoriteListDetailsFragmentShowListOptionsListOptionsClosure2(options)
        )
        // The answer comes back under REQUEST_LIST_OPTIONS and carries no product.
        listOptions.setTargetFragment(this, REQUEST_LIST_OPTIONS)
        findRouter().dispatch(ShowNamedCommand(null, listOptions.fragmentScreen()))
    }

    override fun showListHeader(list: FavoriteListView) {
        toolbar.title = list.name
    }

    override fun showListTitle(favoriteList: FavoriteListView) {
        // Renaming and saving open the same screen and differ only in the screen type string and
        // the request code.
        showChangeListDialog(favoriteList, "RENAME", REQUEST_RENAME_LIST)
    }

    override fun showListDetails(favoriteList: FavoriteListView) {
        showChangeListDialog(favoriteList, "SAVE", REQUEST_SAVE_LIST)
    }

    override fun showListUpdate(favoriteList: FavoriteListView) {
        // Opens a new details screen on top, built by id, so its onAttach takes the
        // FavoriteListSourceById path.
        val nextFragment = FavoriteListDetailsFragment.create(favoriteList.id)
        findRouter().dispatch(ForwardScreen(nextFragment.fragmentScreen()))
    }

    override fun showRemoveSuccess() {
        // A warning-styled confirmation with delete and cancel buttons; the choice comes back
        // under REQUEST_REMOVE_LIST.
        val removeListDialog = AlertBottomSheetFragment()
        AlertBottomSheetFragment.setTitle(removeListDialog, getString(R.string.favorite_list_details_remove_list))
        AlertBottomSheetFragment.setMessage(
            removeListDialog,
            getString(R.string.favorite_list_details_remove_list_description)
        )
        AlertBottomSheetFragment.setPositiveButtonText(removeListDialog, getString(R.string.dialog_delete))
        AlertBottomSheetFragment.setNegativeButtonText(removeListDialog, getString(R.string.dialog_cancel))
        removeListDialog.withWarningStyle()
        removeListDialog.setTargetFragment(this, REQUEST_REMOVE_LIST)
        findRouter().dispatch(ShowNamedCommand(null, removeListDialog.fragmentScreen()))
    }

    override fun showProductsMessage(shareText: String) {
        requireActivity().shareToChat(shareText)
    }

    override fun showNoProducts() {
        // When the presenter reports no products, the screen is closed.
        findRouter().dispatch(ExitScreen)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a dismissed sheet, are ignored for every request
        // code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_LIST_OPTIONS -> {
                // Missing data or a missing extra both give -1 and end the handling. Picking the
                // second option gives 1, so selectionList[1] is passed on.
                val selectedItemPosition =
                    data?.getIntExtra(AlertBottomSheetFragment.EXTRA_OPTION_INDEX, -1) ?: -1
                if (selectedItemPosition == -1) return
                val selectionList = data?.getParcelableArrayListExtra<ListSelection>(
                    "list_options"
                ) ?: return
                presenter.bindProductsView(selectionList[selectedItemPosition])
            }
            REQUEST_PRODUCT_OPTIONS -> {
                val selectedItemPosition =
                    data?.getIntExtra(AlertBottomSheetFragment.EXTRA_OPTION_INDEX, -1) ?: -1
                if (selectedItemPosition == -1) return
                val selectionList = data?.getParcelableArrayListExtra<ProductSelection>(
                    "list_options"
                ) ?: return
                // The product must also be present in the result; otherwise nothing happens.
                val result: Product = data.getParcelableExtra("product") ?: return
                presenter.showRemoveProductDialog(
                    product = result,
                    productSelection = selectionList[selectedItemPosition]
                )
            }
            REQUEST_REMOVE_LIST -> {
                // Only ControlResult.OK leads to the presenter's showRemoveListDialog, and every
                // other result is dropped.
                val control = AlertBottomSheetFragment.getControlResult(data)
                when (control) {
                    AlertBottomSheetFragment.ControlResult.OK -> {
                        presenter.showRemoveListDialog()
                    }
                    else -> Unit
                }
            }
            REQUEST_SAVE_LIST -> {
                // The saved list is read from the "extra.FAVORITE_LIST" extra and handed on with
                // only its id and name.
                val result: ProductListView =
                    data?.getParcelableExtra("extra.FAVORITE_LIST") ?: return
                presenter.showListInfo(FavoriteListView(result.id, result.name))
            }
            // No data is read here; any OK result from the rename screen calls showNoProducts.
            REQUEST_RENAME_LIST -> presenter.showNoProducts()
        }
    }

    private fun showChangeListDialog(favoriteList: FavoriteListView, type: String, requestCode: Int) {
        val nextFragment = ChangeFavoriteListFragment().apply {
            // Existing arguments are kept if there are any, and the screen type and list are added
            // to them.
            val args = if (arguments != null) requireArguments() else Bundle()
            args.putString("screen_type", type)
            args.putParcelable("favorite_list", favoriteList)
            arguments = args
        }
        // The target fragment is set before dispatch, so the changed list returns here under the
        // given request code.
        findRouter().dispatch(PopToScreen(nextFragment.also { it.setTargetFragment(this, requestCode) }.fragmentScreen(), false))
    }

    companion object {

        /**
         * Argument keys read back in onAttach; create(list) fills the first and create(listId) the
         * second.
         */
        private const val KEY_FAVORITE_LIST = "favorite_list"
        private const val KEY_FAVORITE_LIST_ID = "favorite_list_id"
        /**
         * Name under which the empty layout is registered with the switcher.
         */
        private const val STATE_EMPTY = "empty"

        // Request codes of the dialogs and screens opened for a result
        private const val REQUEST_LIST_OPTIONS = 100
        private const val REQUEST_REMOVE_LIST = 200
        private const val REQUEST_PRODUCT_OPTIONS = 300
        private const val REQUEST_RENAME_LIST = 400
        private const val REQUEST_SAVE_LIST = 500

        /**
         * The list travels as a parcel, and onAttach prefers it over an id.
         */
        fun create(list: ProductListView): FavoriteListDetailsFragment {
            val nextFragment = FavoriteListDetailsFragment()
            nextFragment.arguments = (nextFragment.arguments ?: Bundle()).apply {
                putParcelable(KEY_FAVORITE_LIST, list)
            }
            return nextFragment
        }

        /** The screen of the list [listId] (a list opened by its link or from the router). */
        fun create(listId: String): FavoriteListDetailsFragment {
            val nextFragment = FavoriteListDetailsFragment()
            nextFragment.arguments = (nextFragment.arguments ?: Bundle()).apply {
                putString(KEY_FAVORITE_LIST_ID, listId)
            }
            return nextFragment
        }
    }
}
