/*
 * Shows the details screen for one promotion: an image carousel with page indicators, the title,
 * description, dates, terms and shop count, a horizontal paged product list, and a promo-code
 * block that is switched between six layouts. The presenter is built in onAttach, and at the end
 * of onViewCreated it gets the promotion id and is started. After that, the presenter drives the
 * screen through the view callbacks here, which fill views, dispatch navigation or change the
 * menu. The share item's visibility is a flag that setButtonEnabled writes and
 * onPrepareOptionsMenu reads after the menu is invalidated.
 */
package ru.dalvoza.presentation.promotion.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.di7.ComponentHolder
import auth.flow.AuthResult
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import app.ui.decoration.SpacingItemDecoration
import app.locale.fragmentQuantityString
import app.navigation.ExitScreen
import app.navigation.FragmentScreen
import app.navigation.PopToScreen
import org.threeten.bp.format.DateTimeFormatter
import app.di.promotion.instance as promotionComponentInstance
import locator.ServiceLocatorHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import ru.dalvoza.AppConfigHolder
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.design.PreviewIndicator
import ru.dalvoza.design.SnapPositionListener
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.design.notice.NoticeAnimator
import ru.dalvoza.design.notice.NoticeView
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.RememberComponent as DummyConsumer
import ru.dalvoza.presentation.base.MenuItemDebouncer
import ru.dalvoza.presentation.base.MenuItemSelectListener
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.arch.view.visibility_aware.FragmentViewVisibilityAwareSubscriptionImpl
import ru.dalvoza.presentation.base.consumeDummy
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.copyToClipboard
import ru.dalvoza.presentation.base.extension.dp
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.base.navigation.deep.getRouteSource
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.base.recyclerview.paging.PagingDelegationAdapter
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.model.PromoCodeView as PromoCodeItem
import ru.dalvoza.presentation.model.PromotionModel
import ru.dalvoza.presentation.promotion.PromotionDelegate2
import ru.dalvoza.presentation.promotion.promocode.details.PromoCodeDetailsFragment
import ru.dalvoza.product.ProductDelegate
import ru.pridano.customer.R

class PromotionFragment : TitledFragment<PromotionDetailsView>(R.layout.fragment_promotion), PromotionListView,
    MenuItemSelectListener {

    private val catalogRouter by CommonServiceResolver
    internal val shopsRouter by ShopsRouterResolver
    internal val productRouter by CatalogRouterResolver
    internal val customerAuthFlowRouter by PromotionNavigatorResolver
    private val views by viewBinding(PromotionFragmentSpecialInlinedViewBindingFragmentDefaultClosure())

    private lateinit var viewStateSwitcher: ViewStateSwitcher
    private lateinit var glide: RequestManager

    /**
     * Backing cache for successNotice; it is null until the notice is first used and is reset to
     * null when the view is destroyed.
     */
    private var successNoticeHolder: NoticeAnimator? = null

    /**
     * Builds the copied-code notice on first access and caches it. It is shown on views.root with
     * 56.dp() and the copied message, and its duration is TimeUnit.SECONDS.toMillis(3L), which is
     * 3000 ms. Later accesses reuse the same instance until onDestroyView clears it.
     */
    internal val successNotice: NoticeAnimator
        get() = successNoticeHolder ?: NoticeAnimator(
            NoticeView.show(
                views.root,
                56.dp(),
                getString(R.string.promo_code_promo_code_copied)
            ),
            TimeUnit.SECONDS.toMillis(3L)
        ).also { successNoticeHolder = it }

    /**
     * Clears the cached notice before the view goes away, because it was built on views.root of
     * this view. After recreation, the next access to successNotice builds a new notice on the new
     * root.
     */
    override fun onDestroyView() {
        successNoticeHolder = null
        super.onDestroyView()
    }

    private lateinit var previewAdapter: DelegationAdapter
    private lateinit var previewsSnapHelper: PagerSnapHelper
    private lateinit var previewIndicators: PreviewIndicator

    internal lateinit var productsAdapter: PagingDelegationAdapter
    private lateinit var productDelegate: ProductDelegate

    /**
     * Routes menu clicks through MenuItemDebouncer with this fragment as the listener, so
     * onMenuItemSelected is reached only through it.
     */
    private val optionsMenuHandler = MenuItemDebouncer(this)

    /** The presenter is built in onAttach from the promotion component, not injected. */
    override val needsInjection = false
    /**
     * Read by onPrepareOptionsMenu to show or hide the share action. It starts false, so share
     * stays hidden until the presenter enables it.
     */
    private var isShareVisible = false

    /**
     * Always returns false and does not handle back itself.
     */
    fun isBackHandled(): Boolean {
        return false
    }

    /**
     * Passes the adapter along so the delegate can update the matching product row in the list.
     */
    override fun updateFavorite(id: String, isFavorite: Boolean) {
        productDelegate.updateFavoriteProduct(id, isFavorite, productsAdapter)
    }

    /**
     * The flag must be stored before invalidateOptionsMenu, because the menu is rebuilt through
     * onPrepareOptionsMenu, which reads isShareVisible. Nothing happens to the menu if the
     * fragment has no activity.
     */
    override fun setButtonEnabled(isEnabled: Boolean) {
        isShareVisible = isEnabled
        activity?.invalidateOptionsMenu()
    }

    /**
     * Installs the layout's tActionBar toolbar as the support action bar, then sets the title, the
     * up arrow and a back icon tinted with the theme's appIconColor. It returns early when the
     * host is not an AppCompatActivity.
     */
    override fun updateActionBar() {
        val actionBar = view?.findViewById<Toolbar>(R.id.tActionBar)
        val activity = activity as? AppCompatActivity ?: return
        activity.setSupportActionBar(actionBar)
        activity.supportActionBar?.run {
            setTitle(R.string.promotion_title)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(
                this@PromotionFragment.getFragmentTintedDrawable(
                    R.drawable.ic_back,
                    ColorSource.AttrColor(R.attr.appIconColor)
                )
            )
        }
    }

    /**
     * Runs the dismissal only when the state is being restored, and then closes a dialog left
     * behind under the tag "not_found". A first launch has a null bundle and returns at once.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState ?: return
        (parentFragmentManager.findFragmentByTag("not_found") as? DialogFragment)?.dismiss()
    }

    /**
     * Ignores every result that is not RESULT_OK. For the one request code handled here, it exits
     * the screen only when the bottom-sheet control result is OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            666 -> {
                if (AlertBottomSheetFragment.getControlResult(data) == AlertBottomSheetFragment.ControlResult.OK) {
                    findRouter().dispatch(ExitScreen)
                }
            }
        }
    }

    /**
     * Builds the presenter by hand before super.onAttach. requireNotNull throws if the promotion
     * component instance is null. The presenter receives a visibility-aware subscription tied to
     * the app event bus and this fragment's lifecycle, plus the route source taken from this
     * fragment.
     */
    override fun onAttach(context: Context) {
        val component = requireNotNull(promotionComponentInstance)
        this.consumeDummy(DummyConsumer())
        val presenterFactory = component.presenterComponent().promotionPresenterFactory()
        presenter = presenterFactory.createPromotionPresenter(
            FragmentViewVisibilityAwareSubscriptionImpl(ComponentHolder.component.eventBus(), this, lifecycle),
            getRouteSource()
        )
        super.onAttach(context)
    }

    /**
     * Enables the options menu and registers the auth flow. A successful auth calls
     * presenter.showContent, while skipped and canceled results are ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        customerAuthFlowRouter.showAuthInFragment(this) { authResult ->
            when (authResult) {
                is AuthResult.Success -> presenter.showContent()
                AuthResult.Skipped -> Unit
                AuthResult.Canceled -> Unit
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_promotion, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Uses a non-short-circuit or so that super.onOptionsItemSelected runs even when the debouncer
     * consumed the click. The result is true if either side handled the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return optionsMenuHandler.onMenuItemClicked(item) or super.onOptionsItemSelected(item)
    }

    /**
     * findItem is expected to return the share item inflated from menu_promotion. Its visibility
     * follows the last value passed to setButtonEnabled.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val share = menu.findItem(R.id.action_share)
        share.isVisible = isShareVisible
    }

    /**
     * Setup order matters here. Views, adapters and listeners are wired first, then the promo-code
     * block is hidden, and only then are promotionId assigned and the presenter started. That way,
     * the presenter's first callbacks find every lateinit field initialised.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.vgContent)
        glide = Glide.with(this)

        updateActionBar()

        // The click listeners in this class each receive their own AtomicReference, seeded with
        // 0L, as the starting value for that listener.
        views.btnSeeAll.setOnClickListener(DebouncedClickListener(AtomicReference<Long?>(0L), this))

        views.cvPromoCode.apply {
            showCodeButton = true
            showCopyButton = true
            setCallback(PromoCodeInfoListener(this@PromotionFragment))
        }

        // The !! throws at once if the layout has no tvRetry view.
        requireView().findViewById<View>(R.id.tvRetry)!!
            .setOnClickListener(DebouncedRefreshListener(AtomicReference<Long?>(0L), this))

        val context = requireContext()

        // The snap helper makes the carousel settle one item at a time. PreviewIndicator is given
        // the same recycler, the root container, the snap helper and the anchor view id.
        previewsSnapHelper = PagerSnapHelper().apply { attachToRecyclerView(views.rvPreview) }
        previewIndicators = PreviewIndicator(
            views.rvPreview,
            views.vgRoot,
            previewsSnapHelper,
            views.vIndicatorsAnchor.id
        )
        // One SnapPositionListener is both stored on the indicators and added as a scroll listener
        // to the carousel, so scrolling reaches the indicators.
        val previewPositionListener = SnapPositionListener(previewIndicators)
        previewIndicators.scrollListener = previewPositionListener
        previewIndicators.recyclerView.addOnScrollListener(previewPositionListener)
        previewAdapter = DelegationAdapter().apply {
            delegatesManager.addDelegate(PromotionDelegate2(context, glide, null))
        }
        views.rvPreview.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = previewAdapter
        }

        val listContext = requireContext()

        views.rvProducts.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(listContext, LinearLayoutManager.HORIZONTAL, false)
        }

        // The product delegate gets the money formatter and two listeners bound to this fragment
        // for item clicks and item actions. It is added to the paging adapter below.
        productsAdapter = PagingDelegationAdapter(listContext)
        productDelegate = ProductDelegate(
            listContext,
            glide,
            MoneyFormatter(),
            ProductItemClickListener(this@PromotionFragment),
            ProductActionListener(this@PromotionFragment)
        )
        // requireNotNull throws if the service locator has no AppConfigHolder. The config flag is
        // copied into the delegate here, during view setup.
        val appConfigHolder = requireNotNull(ServiceLocatorHolder.locator.get(AppConfigHolder::class.java))
        productDelegate.fullProductEnabled = appConfigHolder.getConfig().isFullProductCardEnabled()
        productDelegate.itemWidth = 140.dp()
        productsAdapter.apply {
            delegatesManager.addDelegate(productDelegate)
            loadingDelegate.width = -2
            loadingDelegate.height = -1
            // The loading row's retry action is bound to this fragment through
            // PromotionRetryListener.
            loadingDelegate.retryListener = PromotionRetryListener(this@PromotionFragment)
        }

        // The same 8.dp() spacing is used by the decoration and as the list's left and right
        // padding. The two setPadding calls change only the left and then the right side, keeping
        // top and bottom as they were.
        val itemInterspace = 8.dp()
        val itemInterspaceDecoration = SpacingItemDecoration(
            itemInterspace,
            true,
            PromotionFragmentSetupProductsRecyclerViewSpaceDividerDecoratorClosure(this)
        )
        views.rvProducts.setPadding(itemInterspace, views.rvProducts.paddingTop, views.rvProducts.paddingRight, views.rvProducts.paddingBottom)
        views.rvProducts.setPadding(views.rvProducts.paddingLeft, views.rvProducts.paddingTop, itemInterspace, views.rvProducts.paddingBottom)
        views.rvProducts.addItemDecoration(itemInterspaceDecoration)

        views.rvProducts.adapter = productsAdapter

        // Hides the whole promo-code block until the presenter reports a state. A missing
        // promotion_id argument throws a RuntimeException before start is called.
        applyPromoCodeState(PromoCodeState.HIDE, null)
        presenter.promotionId = (requireArguments().getString("promotion_id") ?: throw RuntimeException("Promotion id required!"))
        presenter.start()
    }

    /**
     * Dispatches PopToScreen with a catalog fragment created for the given id and false as its
     * flag, and shows no snackbar itself.
     */
    override fun showSnackbar(promotionId: String) {
        findRouter().dispatch(
            PopToScreen(
                FragmentScreen(catalogRouter.createCatalogFragment(promotionId)),
                false
            )
        )
    }

    /**
     * Opens the promo-code details screen with the given code, passing false to newInstance and to
     * PopToScreen.
     */
    override fun showPromoCodeInfo(promoCode: PromoCodeItem) {
        findRouter().dispatch(
            PopToScreen(
                FragmentScreen(PromoCodeDetailsFragment.newInstance(promoCode, false)),
                false
            )
        )
    }

    override fun showExpired() {
        applyPromoCodeState(PromoCodeState.EXPIRED, null)
    }

    /**
     * Switches the promo-code block to the USED layout, which shows the promotion_activated title.
     */
    override fun showPromotionDetails() {
        applyPromoCodeState(PromoCodeState.USED, null)
    }

    /**
     * Switches the promo-code block to the REGISTER layout, which shows the register action.
     */
    override fun hideEmptyState() {
        applyPromoCodeState(PromoCodeState.REGISTER, null)
    }

    override fun showAuthForRegister() {
        applyPromoCodeState(PromoCodeState.AUTH_FOR_REGISTER, null)
    }

    override fun showPromoCode(promoCode: PromoCodeItem) {
        applyPromoCodeState(PromoCodeState.EXPAND, promoCode)
    }

    /**
     * Restores the content view that showPromoCodeProgress replaced with the loading state.
     */
    override fun onPromoCodeRegistered() {
        viewStateSwitcher.showContent()
    }

    /**
     * Opening the promo-code details is wrapped in runWhenActivityResumed rather than run
     * directly.
     */
    override fun showPromoCodeActivated(promoCode: PromoCodeItem) = runWhenActivityResumed {
        showPromoCodeInfo(promoCode)
    }

    /**
     * Only copies the text to the clipboard through the activity, and does nothing when the
     * fragment is detached. It does not show successNotice itself.
     */
    override fun showCopiedMessage(text: String) {
        activity?.run { copyToClipboard(this, text) }
    }

    /**
     * Reached through MenuItemDebouncer. The share item calls presenter.showLoading and reports
     * the click as handled, and every other item returns false.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean = when {
        item.itemId == R.id.action_share -> {
            presenter.showLoading()
            true
        }

        else -> false
    }

    /**
     * Hands the title and this fragment to ShowNotFoundDialogTask, which runs through
     * runWhenActivityResumed. The text is not put on the toolbar here.
     */
    override fun showTitle(title: String?) {
        runWhenActivityResumed(ShowNotFoundDialogTask(title, this))
    }

    /**
     * Marks the given ids as favorites in the product delegate, which receives the adapter so it
     * can update rows.
     */
    override fun showRegions(regionProductCardIds: Set<String>) {
        productDelegate.setFavoriteProducts(regionProductCardIds, productsAdapter)
    }

    /**
     * While progress is visible, the product delegate is flagged as disabled.
     */
    override fun setProgressVisible(visible: Boolean) {
        productDelegate.isDisabled = visible
    }

    override fun showProductsLoadingState(state: LoadingState?) {
        productsAdapter.setLoadingState(state)
    }

    /**
     * Fills the carousel and indicators from promo.images. The indicator anchor is shown only for
     * more than one image, so with one or zero images it stays hidden even though setCount still
     * runs.
     */
    override fun showPromotion(promo: PromotionModel) {
        previewAdapter.setItems(promo.images)
        previewIndicators.setCount(promo.images.size)
        if (promo.images.size > 1) {
            views.vIndicatorsAnchor.isVisible = true
        } else {
            views.vIndicatorsAnchor.isVisible = false
        }

        views.tvPromoTitle.text = promo.name
        val description = promo.description

        // A blank description or blank terms hides the whole group, including its label, instead
        // of leaving an empty block.
        if (description.isNotBlank()) {
            views.tvDescription.text = description
            views.gDescription.isVisible = true
        } else {
            views.gDescription.isVisible = false
        }

        // The pattern gives a two-digit day and a standalone month name. When endDate is null, the
        // single-date perpetual string is used in place of a date range.
        val formatter = DateTimeFormatter.ofPattern("dd LLLL")
        val startDate = formatter.format(promo.startDate)
        val endDate = promo.endDate?.run(formatter::format)

        if (endDate == null) {
            views.tvDatesOfAction.text = getString(R.string.promotions_start_date_perpetual, startDate)
        } else {
            views.tvDatesOfAction.text = getString(R.string.promotions_start_date_end_date, startDate, endDate)
        }

        val terms = promo.terms

        if (terms.isNotBlank()) {
            views.tvTerms.text = terms
            views.gTerms.isVisible = true
        } else {
            views.gTerms.isVisible = false
        }

        // For three shops, quantity 3 picks the plural form and is also passed as its format
        // argument. The click listener is given this promo, and with zero shops the group is
        // hidden and no listener is set.
        val workingShopsCount = promo.shopIds.size

        if (workingShopsCount > 0) {
            views.tvInShops.text = this.fragmentQuantityString(
                R.plurals.action_work_in_shop,
                workingShopsCount,
                workingShopsCount
            )
            views.tvInShops.setOnClickListener(ShopsPickupClickListener(AtomicReference<Long?>(0L), this, promo))
            views.gInShops.isVisible = true
        } else {
            views.gInShops.isVisible = false
        }
    }

    /**
     * Replaces the content area with the loading state; showError, onPromoCodeRegistered and
     * showContent move it on.
     */
    override fun showPromoCodeProgress() {
        viewStateSwitcher.showLoading()
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun submitProducts(products: PagedList<Any>) {
        productsAdapter.submitList(products)
    }

    /**
     * The products group is visible exactly while isLoading is true.
     */
    override fun setProductsLoading(isLoading: Boolean) {
        views.gProducts.isVisible = isLoading
    }

    /**
     * Every branch sets the visibility of all nine promo-code views, so the result never depends
     * on the previous state. The action text's click listener is replaced on each switch to
     * AUTH_FOR_REGISTER or REGISTER.
     */
    private fun applyPromoCodeState(state: PromoCodeState, promoCode: PromoCodeItem?) = views.run {
        when (state) {
            PromoCodeState.HIDE -> {
                tvAuthForPromoCode.isVisible = false
                vPromoCodeTopDivider.isVisible = false
                vPromoCodeActionBackground.isVisible = false
                tvPromoCodeAction.isVisible = false
                vPromoCodeBottomDivider.isVisible = false
                vPromoCodeActionTopDivider.isVisible = false
                tvPromoCodeTitle.isVisible = false
                vPromoCodeActionBottomDivider.isVisible = false
                cvPromoCode.isVisible = false
            }

            // Shows the auth hint and the auth action, whose clicks go to ThrottledClickListener
            // for this fragment.
            PromoCodeState.AUTH_FOR_REGISTER -> {
                tvAuthForPromoCode.isVisible = true
                vPromoCodeTopDivider.isVisible = true
                vPromoCodeActionBackground.isVisible = true
                tvPromoCodeAction.isVisible = true
                tvPromoCodeAction.setText(R.string.promotion_auth_for_participant)
                tvPromoCodeAction.setOnClickListener(
                    ThrottledClickListener(AtomicReference<Long?>(0L), this@PromotionFragment)
                )
                vPromoCodeBottomDivider.isVisible = true
                vPromoCodeActionTopDivider.isVisible = false
                tvPromoCodeTitle.isVisible = false
                vPromoCodeActionBottomDivider.isVisible = false
                cvPromoCode.isVisible = false
            }

            // Shows the register action without the auth hint, wired to
            // ThrottledActionClickListener.
            PromoCodeState.REGISTER -> {
                tvAuthForPromoCode.isVisible = false
                vPromoCodeTopDivider.isVisible = true
                vPromoCodeActionBackground.isVisible = true
                tvPromoCodeAction.isVisible = true
                tvPromoCodeAction.setText(R.string.promotion_register)
                tvPromoCodeAction.setOnClickListener(
                    ThrottledActionClickListener(AtomicReference<Long?>(0L), this@PromotionFragment)
                )
                vPromoCodeBottomDivider.isVisible = true
                vPromoCodeActionTopDivider.isVisible = false
                tvPromoCodeTitle.isVisible = false
                vPromoCodeActionBottomDivider.isVisible = false
                cvPromoCode.isVisible = false
            }

            // Shows only the title row with the expired text. Its color is resolved from the
            // theme's appDefaultTextColor attribute, with references followed, and read from
            // TypedValue.data.
            PromoCodeState.EXPIRED -> {
                tvAuthForPromoCode.isVisible = false
                vPromoCodeTopDivider.isVisible = true
                vPromoCodeActionBackground.isVisible = false
                tvPromoCodeAction.isVisible = false
                vPromoCodeBottomDivider.isVisible = true
                vPromoCodeActionTopDivider.isVisible = true
                tvPromoCodeTitle.isVisible = true
                tvPromoCodeTitle.setText(R.string.promotion_expired)
                tvPromoCodeTitle.setTextColor(
                    TypedValue().also {
                        requireContext().theme.resolveAttribute(R.attr.appDefaultTextColor, it, true)
                    }.data
                )
                vPromoCodeActionBottomDivider.isVisible = true
                cvPromoCode.isVisible = false
            }

            // Same layout and color resolution as EXPIRED, but with the activated text.
            PromoCodeState.USED -> {
                tvAuthForPromoCode.isVisible = false
                vPromoCodeTopDivider.isVisible = true
                vPromoCodeActionBackground.isVisible = false
                tvPromoCodeAction.isVisible = false
                vPromoCodeBottomDivider.isVisible = true
                vPromoCodeActionTopDivider.isVisible = true
                tvPromoCodeTitle.isVisible = true
                tvPromoCodeTitle.setText(R.string.promotion_activated)
                tvPromoCodeTitle.setTextColor(
                    TypedValue().also {
                        requireContext().theme.resolveAttribute(R.attr.appDefaultTextColor, it, true)
                    }.data
                )
                vPromoCodeActionBottomDivider.isVisible = true
                cvPromoCode.isVisible = false
            }

            // Shows the promo-code card only when a code is supplied; with a null code the card
            // stays hidden while the top and bottom dividers are still shown.
            PromoCodeState.EXPAND -> {
                tvAuthForPromoCode.isVisible = false
                vPromoCodeTopDivider.isVisible = true
                vPromoCodeActionBackground.isVisible = false
                tvPromoCodeAction.isVisible = false
                tvPromoCodeTitle.isVisible = false
                vPromoCodeActionTopDivider.isVisible = false
                vPromoCodeActionBottomDivider.isVisible = false
                vPromoCodeBottomDivider.isVisible = true
                if (promoCode != null) {
                    cvPromoCode.promoCode = promoCode
                    cvPromoCode.isVisible = true
                } else {
                    cvPromoCode.isVisible = false
                }
            }
        }
    }

    companion object
}
