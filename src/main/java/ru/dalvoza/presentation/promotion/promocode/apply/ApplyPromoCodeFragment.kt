/*
 * Shows the screen where a promo code is applied to a cart and connects the presenter's callbacks
 * to views, menu and navigation. Dependencies are injected in onAttach, and the presenter is
 * started in onViewCreated. Before starting, the presenter receives the cart and delivery type
 * read from the fragment arguments. Presenter calls switch the content, loading and error states,
 * and each switch toggles scannerVisible and rebuilds the options menu so the scanner action
 * appears or disappears. Navigation goes through findRouter, and results from opened screens
 * return through onActivityResult by request code. showCart hands the cart back through
 * promotionSelectResult before the screen exits.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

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
import androidx.fragment.app.DialogFragment
import app.di.promotion.instance as promotionComponentInstance
import mvp.ScreenConfig
import ru.dalvoza.code_scanner.CodeScannerRouter as FeatureApi
import ru.dalvoza.presentation.promotion.promocode.apply.ApplyPromoCodeScreens as CartPromotionsContract
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import app.navigation.ExitScreen
import app.navigation.FragmentScreen
import app.navigation.PopToScreen
import app.navigation.ReplaceScreen
import app.navigation.createNavigator
import app.navigation.fragmentScreen
import locator.ServiceLocatorHolder
import ru.dalvoza.CatalogFactory as CatalogRouter
import ru.dalvoza.PromotionRouter
import auth.flow.AuthNavigator as CustomerAuthFlowRouter
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.design.notice.NoticeAnimator
import ru.dalvoza.design.notice.NoticeView
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.feature_promotion.databinding.FragmentApplyPromoCodeBinding
import ru.dalvoza.presentation.base.MenuItemSelectListener
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.dependency
import ru.dalvoza.presentation.base.extension.hideKeyboard as cleanup
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.base.extension.dp
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.model.CartState
import ru.pridano.customer.R
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.dalvoza.presentation.promotion.promocode.apply.ApplyPromoCodePresenter2 as ApplyPromoCodePresenterApi

class ApplyPromoCodeFragment :
    TitledFragment<ApplyPromoCodePresenterApi>(R.layout.fragment_apply_promo_code),
    ApplyPromoCodeView,
    MenuItemSelectListener {

    /**
     * Captured when the menu is inflated so its visibility can follow scannerVisible.
     */
    private var scannerMenuItem: MenuItem? = null
    private val promotionRouter: PromotionRouter by dependency()
    internal val customerAuthFlowRouter: CustomerAuthFlowRouter by dependency()
    private val catalogRouter: CatalogRouter by dependency()
    internal val views: FragmentApplyPromoCodeBinding by viewBinding(
            ApplyPromoCodeFragmentSpecialInlinedViewBindingFragmentDefaultClosure()
    )

    /**
     * Points at this fragment, so onOptionsItemSelected ends up in this class's own
     * onMenuItemSelected.
     */
    private val navigationHelper: MenuItemSelectListener = this

    private lateinit var viewStateSwitcher: ViewStateSwitcher

    private val dateFormatter = DateTimeFormatter.ofPattern("d MMMM")

    private val successNotice = lazy {
        NoticeAnimator(
                NoticeView.show(
                        parentView = views.root,
                        topMargin = dp(56),
                        message = getString(R.string.promo_code_notice_success)
                ),
                hideDelay = TimeUnit.SECONDS.toMillis(3)
        )
    }

    private val errorNotice = lazy {
        // Notice colors are theme attributes, resolved to resource ids here
        val backgroundValue = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.appErrorBackgroundColor, backgroundValue, true)
        val contentValue = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.appErrorTextColor, contentValue, true)
        NoticeAnimator(
                NoticeView.show(
                        parentView = views.root,
                        topMargin = dp(56),
                        message = getString(R.string.promo_code_notice_error),
                        backgroundColor = backgroundValue.resourceId,
                        textColor = contentValue.resourceId
                ),
                hideDelay = TimeUnit.SECONDS.toMillis(3)
        )
    }

    private var featureApi: FeatureApi? = null

    /**
     * Starts true and is read each time the menu is built; the state callbacks below change it and
     * then invalidate the menu to apply it.
     */
    private var scannerVisible = true

    override fun onAttach(context: Context) {
        // requireNotNull throws IllegalArgumentException if the promotion component has not been
        // set, so the screen cannot attach without it; injection runs before super.onAttach.
        val component = requireNotNull(promotionComponentInstance)
        component.applyPromoCodeComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        featureApi = ServiceLocatorHolder.locator.get(FeatureApi::class.java)
        // Without this the fragment's onCreateOptionsMenu is not called and the scanner action
        // never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_select_promo_code, menu)
        scannerMenuItem = menu.findItem(R.id.action_scanner)
        // Runs on first inflation and again after every invalidateOptionsMenu, so the item shows
        // the latest scannerVisible value.
        scannerMenuItem?.isVisible = scannerVisible
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        cleanup()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The non-short-circuit or makes super.onOptionsItemSelected run even when the helper
        // already handled the item; the result is true if either side handled it.
        return navigationHelper.onMenuItemSelected(item) or super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.vgContent)
        val retryView: View = requireView().findViewById<View>(R.id.tvRetry)!!
        // The holder starts at 0 and is passed, together with this fragment, to the retry click
        // listener.
        val lastClickTime = AtomicReference<Long?>(0L)
        retryView.setOnClickListener(DebouncedClickListener(lastClickTime, this))
        views.applyMyPromoCodesView.setApplyClick(ApplyPromoCodeFragmentSetupViewsClosure2(this))
        // The cart argument is mandatory: when it is absent, creating the view fails with
        // RuntimeException.
        val cart = requireArguments().getParcelable<CartState>(ARG_CART)
                ?: throw RuntimeException("Cart required!")
        presenter.onCartRestored(cart)
        // The safe cast turns a value of the wrong type into null, so a wrong type fails the same
        // way as a missing argument.
        val cartDeliveryType =
            requireArguments().getSerializable(ARG_CART_DELIVERY_TYPE) as? CartDeliveryType
                ?: throw RuntimeException("Delivery type required!")
        presenter.onDeliveryTypeChanged(cartDeliveryType)
        // Called only after onCartRestored and onDeliveryTypeChanged, so the presenter has both
        // inputs when it starts.
        presenter.start()
        views.applyMyPromoCodesView.setGoToAuth(ApplyPromoCodeFragmentOnViewCreatedClosure(this))
        // Labels are hidden on every view creation, whatever the presenter later reports.
        requireView().findViewById<View>(R.id.vPromotionLabels)!!.visibility = View.GONE
    }

    /**
     * False because onAttach already injects this fragment through the promotion component itself.
     */
    override val needsInjection = false

    override fun updateActionBar() {
        val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar)
        val activity = activity as? AppCompatActivity
        // If the host is not an AppCompatActivity, the toolbar is not installed and the title and
        // back icon are not set.
        if (activity != null) {
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.apply {
                setTitle(R.string.apply_promo_code_title)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setHomeAsUpIndicator(
                        this@ApplyPromoCodeFragment.getFragmentTintedDrawable(
                                R.drawable.ic_back,
                                ColorSource.AttrColor(R.attr.appIconAccentColor)
                        )
                )
            }
        }
    }

    override fun openPromotion(promotionSlug: String) {
        val screen = promotionRouter.createPromotionFragment(promotionSlug).fragmentScreen()
        // Replaces the current screen, unlike openPromotionCatalog, which pops to its screen.
        findRouter().dispatch(ReplaceScreen(screen))
    }

    override fun openPromotionCatalog(promotionId: String) {
        val screen = FragmentScreen(catalogRouter.createCatalogFragment(promotionId))
        findRouter().dispatch(PopToScreen(screen, false))
    }

    override fun showPromoApplied(cart: CartState, deliveryType: CartDeliveryType) {
        val input = CartPromotionsContract.ApplyPromoCodeArgs(cart, deliveryType)
        val fragment = CartPromotionsContract.codeScannerRouter.createFragment(
                ScreenConfig(ScreenConfig.Screens(CartPromotionsContract.ApplyPromoCodeDestination(input), null), null)
        )
        // The screen is tied to REQUEST_CODE_CART_PROMOTIONS, which is the code onActivityResult
        // uses to read an updated cart back from this flow.
        val screen = fragment.fragmentScreen().createNavigator(this, REQUEST_CODE_CART_PROMOTIONS)
        findRouter().dispatch(PopToScreen(screen, false))
    }

    override fun showCart(cart: CartState) {
        // The result is stored before ExitScreen is dispatched, so the cart is set by the time
        // this screen leaves.
        promotionSelectResult.setResult(this, cart)
        findRouter().dispatch(ExitScreen)
    }

    override fun hideProgress() {
        // Showing content re-enables the scanner action; the menu is rebuilt inside the switch
        // callback.
        viewStateSwitcher.showContent {
            scannerVisible = true
            activity?.invalidateOptionsMenu()
        }
    }

    override fun showEmpty() {
        // This is the loading state, not an empty one: the scanner is hidden while data loads.
        viewStateSwitcher.showLoading {
            scannerVisible = false
            activity?.invalidateOptionsMenu()
        }
    }

    override fun showError(throwable: Throwable) {
        // The error state also hides the scanner until content is shown again.
        viewStateSwitcher.showError(throwable) {
            scannerVisible = false
            activity?.invalidateOptionsMenu()
        }
    }

    override fun setAuthState(isAuthorized: Boolean) {
        views.applyMyPromoCodesView.setAuthState(isAuthorized)
    }

    override fun showCodeError(errorMessage: String) {
        views.applyMyPromoCodesView.setCodeError(errorMessage)
    }

    /**
     * For example, setLoading(true) goes to showEmpty, so the loading view appears and the scanner
     * is hidden; setLoading(false) goes to hideProgress, which restores content and shows the
     * scanner.
     */
    override fun setLoading(isLoading: Boolean) = if (isLoading) showEmpty() else hideProgress()

    override fun showCode(code: String) = views.applyMyPromoCodesView.setCode(code)

    override fun showErrorText(error: String) = showCodeError(error)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs only when the fragment is recreated from saved state, and then dismisses any dialog
        // tagged "promotion_description" that is still in the parent manager.
        if (savedInstanceState == null) return
        val product = parentFragmentManager.findFragmentByTag("promotion_description")
        (product as? DialogFragment)?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result other than RESULT_OK is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_CART_PROMOTIONS -> {
                // If the intent, the "extra.RESULT" extra or its cart is null, the presenter is
                // not told anything.
                val output = data?.getParcelableExtra<CartPromotionsContract.ApplyPromoCodeCartArgs>("extra.RESULT")
                output?.cart?.let {
                    presenter.onCartChanged(it)
                }
            }

            REQUEST_CODE_ALERT -> {
                val alertBottomSheetFragmentResult =
                    AlertBottomSheetFragment.getControlResult(data)
                // OK adds the promotion carried in the data, CANCEL removes it, and any other
                // control result does nothing; a missing promotion extra also does nothing.
                when (alertBottomSheetFragmentResult) {
                    AlertBottomSheetFragment.ControlResult.OK -> data?.let {
                        val promotion = it.getParcelableExtra<PersonalPromotion?>(PRODUCT_PROMOTION)
                        promotion?.let{
                            presenter.onPromotionSelected(promotion)
                        }
                    }

                    AlertBottomSheetFragment.ControlResult.CANCEL -> data?.let {
                        val promotion = it.getParcelableExtra<PersonalPromotion?>(PRODUCT_PROMOTION)
                        promotion?.let{
                            presenter.onPromotionRemoved(promotion)
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // Only the scanner item is handled here; false for any other item lets the base class
        // handle it.
        if (item.itemId == R.id.action_scanner) {
            cleanup()
            presenter.onScanCodeClicked()
            return true
        }
        return false
    }

    companion object {
        /**
         * Shared through the companion object so callers can read the cart that showCart sets
         * under the "cart" key.
         */
        val promotionSelectResult = FragmentResultWrapper<CartState>("cart")

        private const val ARG_CART = "cart"
        private const val ARG_CART_DELIVERY_TYPE = "delivery_type"
        /**
         * These codes must stay distinct, because onActivityResult tells the cart-promotions
         * result and the alert result apart only by them.
         */
        private const val REQUEST_CODE_CART_PROMOTIONS = 100
        private const val REQUEST_CODE_ALERT = 400
        private const val PRODUCT_PROMOTION = "product_promotion"
    }
}
