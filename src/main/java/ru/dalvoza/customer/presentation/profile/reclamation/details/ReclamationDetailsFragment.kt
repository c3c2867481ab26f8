/*
 * Shows one reclamation and acts as the view for ReclamationDetailsPresenter, which onAttach
 * builds by hand. The arguments bundle chooses the mode: getInputArguments turns its keys into a
 * ReclamationDetailsState, which goes to the presenter when the view is created and again whenever
 * updateInputArgument rewrites the bundle. The presenter calls back into showDetails, the
 * loading/error/content switcher, the saving-progress dialog and the navigation methods. User
 * clicks, pull-to-refresh and bottom-sheet results (routed by request code in onActivityResult) go
 * back to the presenter as calls. onViewCreated must create the adapters, switcher and notice
 * before presenter.start, because the callbacks use them.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.address.formatAddress
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import app.presenter.di.PresenterComponentHolder
import app.navigation.ExitScreen
import app.navigation.BackToScreen
import app.navigation.ReplaceScreen
import app.navigation.RouterProvider
import app.navigation.ShowNamedCommand
import app.navigation.createNavigator
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.jvm.internal.Ref
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.concurrent.atomic.AtomicReference
import jl.ReclamationTermsPage
import app.ui.catalog.ProductAdapter as PhotoPreviewDelegate
import app.ui.decoration.SpacingItemDecoration
import org.threeten.bp.format.DateTimeFormatter
import app.di3.ReclamationDialogListener
import ru.dalvoza.WebFragmentFactory
import ru.dalvoza.PreviewPhotoFactory
import ru.dalvoza.ProductRouter
import ru.dalvoza.cart.CartItem
import ru.dalvoza.cart.CartProductDelegate
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.design.notice.NoticeAnimator
import ru.dalvoza.design.notice.NoticeView
import ru.dalvoza.domain.order.reclamation.CreateReclamationUseCase
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.dp as dpToPx
import ru.dalvoza.presentation.base.extension.requireAppCompatActivity
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.print.PdfDocumentAdapter
import ru.dalvoza.presentation.print.PrintDependencies
import ru.pridano.customer.R
import app.binding2.FormWithListBinding
import app.binding2.LoaderBinding
import app.order2.ReclamationDeleteUseCase
import app.order2.ReclamationDetailsUseCase
import app.sellerinfo.SellerInfoPopup
import app.reclamation2.DraftReclamationView as ReclamationDraftRequest
import app.reclamation2.ReclamationDetails2 as ReclamationRequest
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductSeller
import app.reclamation2.getStateTitleRes

/**
 * Implements ReclamationDetailsView for a presenter typed by ReclamationDetailsActions; every
 * override below is a presenter callback.
 */
class ReclamationDetailsFragment :
    TitledFragment<ReclamationDetailsActions>(R.layout.fragment_reclamation_details),
    ReclamationDetailsView {

    companion object {
        /**
         * Request code for the draft-removal confirmation sheet; an OK result leads to
         * presenter.onRefresh.
         */
        private const val COMMANDS_REQUEST_CODE = 100
        /**
         * Request code for the reclamation-cancel confirmation sheet; an OK result leads to
         * presenter.onBackPressed.
         */
        private const val FINISH_COMMANDS_REQUEST_CODE = 200
    }

    /**
     * Injection is switched off because onAttach assigns presenter itself.
     */
    override val needsInjection = false

    val previewPhotoFactory: PreviewPhotoFactory by ReclamationServiceResolverQ0
    /**
     * Builds the product screen that opens when a product row is clicked.
     */
    val productRouter: ProductRouter by ReclamationServiceResolverW0
    /**
     * Builds the web page for the reclamation terms in showTerms.
     */
    val commonRouter: WebFragmentFactory by ReclamationServiceResolverI

    /**
     * Fields with numbered names are mapped to sections in showDetails and onViewCreated; see
     * those methods for what each one shows.
     */
    val views: FormWithListBinding by viewBinding(
        ReclamationDetailsFragmentSpecialInlinedViewBindingFragmentDefaultClosure()
    )

    /**
     * Assigned in onViewCreated; presenter callbacks that arrive before then would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewStateSwitcher: ViewStateSwitcher
    private lateinit var glide: RequestManager

    private lateinit var productsAdapter: DelegationAdapter
    /**
     * Both photo adapters are created in onViewCreated and filled only by showDetails.
     */
    lateinit var photosAdapter: DelegationAdapter
    lateinit var verificationPhotosAdapter: DelegationAdapter

    /**
     * While non-null, showSavingProgress reuses this dialog instead of building another;
     * hideSavingProgress and showCreateReclamationError dismiss it.
     */
    var dialog: AlertDialog? = null
    var progressBinding: LoaderBinding? = null

    /**
     * Shared with the product delegate for price display.
     */
    private val formatter = MoneyFormatter()

    /**
     * Assigned only when the tActionBar toolbar is found in onViewCreated; showSuccessMessage and
     * onDestroyView expect it to be set.
     */
    private lateinit var noticeAnimator: NoticeAnimator

    /**
     * Lazy, so requireContext runs on the first seller click, when the fragment is attached.
     */
    private val sellerInfoPopup by lazy { SellerInfoPopup(requireContext(), this) }

    override fun hideSavingProgress() {
        dialog?.dismiss()
    }

    override fun showSuccessMessage() {
        noticeAnimator.show()
    }

    /**
     * Opens a new instance of this fragment on the parent's router, replacing the current screen.
     * The "accepted_request" key makes getInputArguments return Loaded there. The parent fragment
     * must implement RouterProvider, or the cast throws.
     */
    override fun showReclamationState(reclamation: ReclamationRequest) {
        val fragment = ReclamationDetailsFragment()
        val arguments = fragment.arguments ?: Bundle()
        arguments.putParcelable("accepted_request", reclamation)
        fragment.arguments = arguments

        val screen = fragment.fragmentScreen()
        (parentFragment as RouterProvider).getRouter2().dispatch(ReplaceScreen(screen))
    }

    override fun showLoading() {
        viewStateSwitcher.showLoading()
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun showContent() {
        viewStateSwitcher.showContent()
    }

    override fun hideRefreshing() {
        views.refreshLayout.isRefreshing = false
    }

    /**
     * Deferred until the activity is resumed. All three parcelable keys are cleared, so
     * getInputArguments now resolves "reclamation" to Result2.Created. The presenter gets the new
     * state, then onRetryClick reloads.
     */
    override fun updateInputArgument(reclamation: ReclamationRequest) {
        runWhenActivityResumed {
            requireArguments().apply {
                remove("draft_request")
                remove("accepted_request")
                remove("reclamation")
                putParcelable("reclamation", reclamation)
            }
            presenter.onStateChanged(getInputArguments())
            presenter.onRetryClick()
        }
    }

    /**
     * Leaves through this fragment's own router; closeScreen instead asks the parent's router to
     * return to "start_screen".
     */
    override fun goBack() {
        router.dispatch(ExitScreen)
    }

    override fun closeScreen() {
        (parentFragment as RouterProvider).getRouter2().dispatch(BackToScreen("start_screen"))
    }

    /**
     * The progress value is read against a max of 100, so 45 fills 45% of the bar. The dialog is
     * built only on the first call and cannot be cancelled, so only the presenter's hide or error
     * callbacks close it.
     */
    override fun showSavingProgress(progress: Int) {
        if (dialog == null) {
            val binding = layoutInflater.inflate(R.layout.view_create_reclamation_progress, null, false)
                .let { LoaderBinding(it as ConstraintLayout, it.findViewById(R.id.pbProgress)!!) }
            progressBinding = binding
            binding.progressBar.max = 100
            dialog = AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.reclamation_details_save_project))
                .setView(requireNotNull(progressBinding?.root))
                .setCancelable(false)
                .setOnDismissListener(DialogDismissListener(this))
                .show()
        }
        // Runs on every call, including the one that created the dialog.
        progressBinding?.progressBar?.progress = progress
    }

    override fun showSubtitle(subtitle: String?) {
        requireAppCompatActivity().supportActionBar?.subtitle = subtitle
    }

    /**
     * Every section follows the same rule: a null or blank model part hides its view, and a
     * present one fills and shows it. Sections are independent, so each one is set again on every
     * call.
     */
    override fun showDetails(reclamation: ReclamationDetailsViewModel) {

        // The terms text is shown only while the UI model is enabled.
        if (reclamation.ui.enabled)
            views.sixthTextView.isVisible = true
        else
            views.sixthTextView.isVisible = false

        with(reclamation.ui) {
            // firstTextView carries the primary action's name and thirdTextView the secondary
            // one's; their clicks are wired in onViewCreated.
            if (primaryAction == null) {
                views.firstTextView.isVisible = false
            } else {
                views.firstTextView.text = primaryAction.name
                views.firstTextView.isVisible = true
            }

            if (secondaryAction == null) {
                views.thirdTextView.isVisible = false
            } else {
                views.thirdTextView.text = secondaryAction.name
                views.thirdTextView.isVisible = true
            }
        }

        // The submit view (secondTextView) appears only when delivery info exists.
        if (reclamation.deliveryInfo == null) {
            views.secondTextView.isVisible = false
        } else {
            views.secondTextView.isVisible = true
        }

        views.twelfthTextField.setValue(reclamation.orderNumber)

        when (reclamation.state) {
            null -> views.thirdGroup.isVisible = false
            else -> {
                views.thirdGroup.isVisible = true
                views.fourthTextView.setText(reclamation.state.getStateTitleRes())
                // Descriptions follow the declaration order of Reclamation.State
                val description = when (reclamation.state.ordinal) {
                    0 -> R.string.reclamation_state_description_new
                    1 -> R.string.reclamation_state_description_error
                    2 -> R.string.reclamation_state_description_ready
                    3 -> R.string.reclamation_state_description_shipping
                    4 -> R.string.reclamation_state_description_processing
                    // Ordinals 5 and 8 have no description, so the description line is hidden;
                    // ordinal 7 shows the rejected text. Any ordinal above 9 throws
                    // NoWhenBranchMatchedException, so a new State constant needs a branch here.
                    5, 8 -> null
                    6 -> R.string.reclamation_state_description_canceled
                    7 -> R.string.reclamation_state_description_rejected
                    9 -> R.string.reclamation_state_description_returned
                    else -> throw NoWhenBranchMatchedException()
                }
                if (description == null) {
                    views.fifthTextView.isVisible = false
                } else {
                    views.fifthTextView.setText(description)
                    views.fifthTextView.isVisible = true
                }
            }
        }

        when (reclamation.shop) {
            null -> views.sixteenthTextField.isVisible = false
            else -> {
                views.sixteenthTextField.isVisible = true
                val city = reclamation.shop.name
                val address = reclamation.shop.address
                // A blank shop name gives the bare address; otherwise the result is "name,
                // address".
                val addressText =
                    if (city.isBlank()) address else "$city, $address"
                views.sixteenthTextField.setValue(addressText)
                views.sixteenthTextField.setAction(getString(R.string.reclamation_details_show_on_map))
                // Each showDetails call installs a new listener, replacing the previous one, with
                // its own AtomicReference starting at 0L.
                views.sixteenthTextField.setOnClickListener(
                    OpenMapsClickListener(AtomicReference<Long?>(0L), reclamation, this)
                )
            }
        }

        when (reclamation.status) {
            null -> views.seventeenthTextField.isVisible = false
            else -> {
                views.seventeenthTextField.isVisible = true
                // The status is rendered through formatAddress with the current context.
                views.seventeenthTextField.setValue(formatAddress(requireContext(), reclamation.status))
            }
        }

        when (reclamation.refundType) {
            null -> views.fifteenthTextField.isVisible = false
            else -> {
                views.fifteenthTextField.isVisible = true
                val context = requireContext()
                // Texts follow the declaration order of Reclamation.RefundType
                views.fifteenthTextField.setValue(
                    when (reclamation.refundType.ordinal) {
                        0 -> context.getString(R.string.reclamation_refund_type_return_to_card)
                        1 -> context.getString(R.string.reclamation_refund_type_return_by_requisites)
                        else -> throw NoWhenBranchMatchedException()
                    }
                )

                // The requisites action and its click listener are set only when payment details
                // exist.
                if (reclamation.payment == null) {
                    views.fifteenthTextField.setAction(null)
                } else {
                    views.fifteenthTextField.setAction(getString(R.string.reclamation_details_show_requisites))
                    views.fifteenthTextField.setOnClickListener(
                        RequisitesClickListener(AtomicReference<Long?>(0L), reclamation, this)
                    )
                }

                // The additional value is set only when refundAmount is non-null.
                reclamation.refundAmount?.let(views.fifteenthTextField::setAdditionalValue)
            }
        }

        when (reclamation.delivery) {
            null -> views.fourthTextField.isVisible = false
            else -> {
                views.fourthTextField.isVisible = true
                views.fourthTextField.setValue(reclamation.delivery.fullName)
                // The phone is passed through MoneyFormatter.applyMask before display; a blank
                // email hides the email field.
                views.fourthTextField.setAdditionalValue(MoneyFormatter.applyMask(reclamation.delivery.phone))

                val email = reclamation.delivery.email
                if (email.isBlank()) {
                    views.tenthTextField.isVisible = false
                } else {
                    views.tenthTextField.setValue(email)
                    views.tenthTextField.isVisible = true
                }
            }
        }

        when (reclamation.extra) {
            null -> views.firstGroup.isVisible = false
            else -> {
                views.firstGroup.isVisible = true
                views.eighthTextField.setValue(reclamation.extra.documentSeries)
                views.seventhTextField.setValue(reclamation.extra.documentNumber)
                views.ninthTextField.setValue(reclamation.extra.documentType)
                views.eleventhTextField.setValue(reclamation.extra.issuedBy)
                // The pattern gives an unpadded day, the full month name in the default locale and
                // a four-digit year.
                views.sixthTextField.setValue(
                    DateTimeFormatter.ofPattern("d MMMM yyyy").format(reclamation.extra.issueDate)
                )
                views.thirteenthTextField.setValue(reclamation.extra.postalAddress)
                views.firstTextField.setValue(reclamation.extra.addressOfRegistration)
            }
        }

        // Rows are wrapped as RemovableCartItem with an empty callback; removal and count editing
        // are turned off on the delegate, so the list is read-only.
        productsAdapter.setItems(reclamation.products.map { CartItem.RemovableCartItem(it, {}) })
        // Reason names are joined with ", ", so reasons named A and B give "A, B", and an empty
        // list gives an empty value.
        views.fourteenthTextField.setValue(reclamation.reasons.joinToString(separator = ", ") { it.name })

        if (reclamation.comment.isBlank()) {
            views.fifthTextField.isVisible = false
        } else {
            views.fifthTextField.setValue(reclamation.comment)
            views.fifthTextField.isVisible = true
        }

        // With no photos, the group is hidden and the adapter keeps its previous items.
        if (reclamation.photos.isEmpty()) {
            views.secondGroup.isVisible = false
        } else {
            photosAdapter.setItems(reclamation.photos)
            views.secondGroup.isVisible = true
        }

        // fourthGroup shows the rating text; fifthGroup shows the verification photos and appears
        // only when there are some.
        if (reclamation.rating == null) {
            views.fourthGroup.isVisible = false
            views.fifthGroup.isVisible = false
        } else {
            views.fourthGroup.isVisible = true
            views.thirdTextField.setValue(reclamation.rating.reasons.joinToString(separator = ", "))
            views.secondTextField.setValue(reclamation.rating.comment)
            // The adapter is updated even when the list is empty, which clears old photos.
            verificationPhotosAdapter.setItems(reclamation.rating.photos)
            if (reclamation.rating.photos.isEmpty()) {
                views.fifthGroup.isVisible = false
            } else {
                views.fifthGroup.isVisible = true
            }
        }
    }

    /**
     * The progress dialog is dismissed first, so it does not remain behind the error dialog.
     */
    override fun showCreateReclamationError(throwable: Throwable) {
        dialog?.dismiss()

        val message = SpannableString.valueOf(getString(R.string.reclamation_details_retry_save_project))
        val context = requireContext()
        val textColor = TypedValue()
        // resolveRefs is true, so data holds the final color value, which is applied to the whole
        // message.
        context.theme.resolveAttribute(R.attr.appDefaultTextColor, textColor, true)
        message.setSpan(ForegroundColorSpan(textColor.data), 0, message.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.reclamation_details_saving_error))
            .setMessage(message)
            .setPositiveButton(R.string.dialog_retry, ReclamationDialogListener(this, 1))
            .setNegativeButton(R.string.dialog_cancel, ReclamationDialogClickListener())
            .setCancelable(true)
            .show()
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        views.refreshLayout.isEnabled = enabled
    }

    /**
     * Passes the adapter to the system print service with default attributes; jobName becomes the
     * print job's title.
     */
    override fun showPdf(printDocumentAdapter: PdfDocumentAdapter, jobName: String) {
        val printManager = requireActivity()
            .getSystemService(Context.PRINT_SERVICE) as PrintManager
        printManager.print(jobName, printDocumentAdapter, PrintAttributes.Builder().build())
    }

    /**
     * Asks to confirm removing the draft; the answer comes back through onActivityResult with
     * COMMANDS_REQUEST_CODE.
     */
    override fun showCancelDialog() {
        val fragment = AlertBottomSheetFragment()
        AlertBottomSheetFragment.setTitle(fragment, getString(R.string.reclamation_details_remove))
        AlertBottomSheetFragment.setMessage(fragment, getString(R.string.reclamation_details_confirm_draft_removing))
        AlertBottomSheetFragment.setPositiveButtonText(fragment, getString(R.string.dialog_yes))
        AlertBottomSheetFragment.setNegativeButtonText(fragment, getString(R.string.dialog_no))
        router.dispatch(ShowNamedCommand(null, fragment.fragmentScreen().createNavigator(this, COMMANDS_REQUEST_CODE)))
    }

    /**
     * Asks to confirm cancelling the reclamation; the answer comes back with
     * FINISH_COMMANDS_REQUEST_CODE.
     */
    override fun showCancelReclamationDialog() {
        val fragment = AlertBottomSheetFragment()
        AlertBottomSheetFragment.setTitle(fragment, getString(R.string.dialog_warning))
        AlertBottomSheetFragment.setMessage(
            fragment,
            getString(R.string.reclamation_details_cancelling_reclamation_description)
        )
        AlertBottomSheetFragment.setPositiveButtonText(fragment, getString(R.string.dialog_yes))
        AlertBottomSheetFragment.setNegativeButtonText(fragment, getString(R.string.dialog_no))
        router.dispatch(
            ShowNamedCommand(null, fragment.fragmentScreen().createNavigator(this, FINISH_COMMANDS_REQUEST_CODE))
        )
    }

    /**
     * Opens the terms page at ReclamationTermsPage.url through PopToScreen with false.
     */
    override fun showTerms() {
        router.dispatch(
            PopToScreen(commonRouter.newWebPageByUrlWithDefaults(ReclamationTermsPage.url).fragmentScreen(), false)
        )
    }

    /**
     * Sets up views, adapters and the notice first, then hands the state to the presenter and
     * starts it, because the presenter may call back at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewStateSwitcher = ViewStateSwitcherFactory.create(views.refreshLayout)
        glide = Glide.with(requireContext())

        // Each button gets its own LongRef, so the three listeners share no state.
        views.secondTextView.setOnClickListener(ThrottledSubmitClickListener(Ref.LongRef(), this))
        views.firstTextView.setOnClickListener(ThrottledCancelClickListener(Ref.LongRef(), this))
        views.thirdTextView.setOnClickListener(ThrottledActionClickListener(Ref.LongRef(), this))

        // The formatted terms text must contain target exactly: for "Accept the terms" with target
        // "terms", start is 11 and end is 16. If target is missing, indexOf gives -1 and setSpan
        // throws.
        val target = getString(R.string.reclamation_details_terms_underline_target)
        val text = getString(R.string.reclamation_details_terms, target)
        views.sixthTextView.text = SpannableString(text).apply {
            val start = text.indexOf(target)
            val end = target.length + start
            setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(FragmentLinkSpan(this@ReclamationDetailsFragment), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // LinkMovementMethod is what delivers taps to the FragmentLinkSpan.
        views.sixthTextView.movementMethod = LinkMovementMethod()
        // Link color is set to the normal text color, so only the underline marks the link.
        views.sixthTextView.setLinkTextColor(views.sixthTextView.textColors)

        // tvRetry is looked up from the whole root; the !! throws if the layout lacks it.
        requireView().findViewById<View>(R.id.tvRetry)!!
            .setOnClickListener(ThrottledRetryClickListener(Ref.LongRef(), this))

        val productContext = requireContext()
        // A product click opens the product screen through productRouter; a seller click shows the
        // popup only for ProductSeller.Full.
        val productDelegate = CartProductDelegate(
            productContext,
            glide,
            formatter,
            NoOpCartProductListener(),
            { product: CartProduct -> router.dispatch(PopToScreen(productRouter.productFragment(null, product.product).fragmentScreen(), false)) },
            null,
            object : CartProductDelegate.OnSellerClickListener {
                override fun onSellerClick(v: View, item: ProductSeller) {
                    if (item is ProductSeller.Full) sellerInfoPopup.showSellerInfo(v, item)
                }
            }
        )
        productDelegate.removable = false
        productDelegate.countEditable = false
        val dividerContext = requireContext()
        views.secondRecyclerView.layoutManager = LinearLayoutManager(dividerContext, RecyclerView.VERTICAL, false)
        // Fixed size is declared for the product list, which also gets vertical dividers.
        views.secondRecyclerView.setHasFixedSize(true)
        productsAdapter = DelegationAdapter()
        productsAdapter.delegatesManager.addDelegate(productDelegate)
        views.secondRecyclerView.addItemDecoration(DividerItemDecoration(dividerContext, RecyclerView.VERTICAL))
        views.secondRecyclerView.adapter = productsAdapter

        // Both values are in dp and are converted with dpToPx: an 80dp preview with 8dp gaps.
        val spacing = 8f
        val photoSize = 80f

        val photosContext = requireContext()
        views.firstRecyclerView.layoutManager = LinearLayoutManager(photosContext, RecyclerView.HORIZONTAL, false)
        views.firstRecyclerView.addItemDecoration(SpacingItemDecoration(dpToPx(spacing), false))
        photosAdapter = DelegationAdapter()
        // Main photo row: a horizontal list with compact previews and corner radius from
        // returns_photo_corner_radius.
        val photoPreviewDelegate = PhotoPreviewDelegate(
            photosContext,
            dpToPx(photoSize),
            glide,
            requireContext().resources.getDimensionPixelSize(R.dimen.returns_photo_corner_radius),
            ReclamationDetailsFragmentSetupPhotoRecyclerViewPreviewDelegateClosure(this)
        )
        photoPreviewDelegate.compact = true
        photosAdapter.delegatesManager.addDelegate(photoPreviewDelegate)
        views.firstRecyclerView.adapter = photosAdapter

        val verificationPhotosContext = requireContext()
        views.thirdRecyclerView.layoutManager =
            LinearLayoutManager(verificationPhotosContext, RecyclerView.HORIZONTAL, false)
        views.thirdRecyclerView.addItemDecoration(SpacingItemDecoration(dpToPx(spacing), false))
        verificationPhotosAdapter = DelegationAdapter()
        // Verification photo row: the same setup as the main row, with its own adapter and click
        // closure.
        val verificationPreviewDelegate = PhotoPreviewDelegate(
            verificationPhotosContext,
            dpToPx(photoSize),
            glide,
            requireContext().resources.getDimensionPixelSize(R.dimen.returns_photo_corner_radius),
            ReclamationDetailsFragmentSetupVerificationPhotoRecyclerViewPreviewDelegateClosure(this)
        )
        verificationPreviewDelegate.compact = true
        verificationPhotosAdapter.delegatesManager.addDelegate(verificationPreviewDelegate)
        views.thirdRecyclerView.adapter = verificationPhotosAdapter

        val toolbar = this.view?.findViewById<Toolbar>(R.id.tActionBar)
        if (toolbar != null) {
            // topMargin is the toolbar's height, so the notice sits just below the toolbar inside
            // secondaryRoot.
            noticeAnimator = NoticeAnimator(
                NoticeView.show(
                    parentView = views.secondaryRoot,
                    topMargin = toolbar.layoutParams.height,
                    message = getString(R.string.reclamation_details_project_successfully_created)
                ),
                3000L
            )
        }

        val accentColor = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.colorAccent, accentColor, true)
        // The accent is applied by resource id, while the background uses the resolved color data.
        views.refreshLayout.setColorSchemeResources(accentColor.resourceId)
        val backgroundColor = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.appLightBackgroundColor, backgroundColor, true)
        views.refreshLayout.setProgressBackgroundColorSchemeColor(backgroundColor.data)
        // Pull-to-refresh reaches the presenter as onErrorDismissed.
        views.refreshLayout.setOnRefreshListener(presenter::onErrorDismissed)
        // The state must go in before start, so the first load uses the current arguments.
        presenter.onStateChanged(getInputArguments())
        presenter.start()
    }

    override fun onDestroyView() {
        // Hides the notice before the view is torn down.
        noticeAnimator.hide()
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs only on recreation: leftover "photo_view" and "requisite_details" dialogs in the
        // parent manager are dismissed.
        if (savedInstanceState == null) return

        (parentFragmentManager.findFragmentByTag("photo_view") as? DialogFragment)?.dismiss()
        (parentFragmentManager.findFragmentByTag("requisite_details") as? DialogFragment)?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored; an OK result also needs ControlResult.OK from
        // the sheet to act.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            COMMANDS_REQUEST_CODE -> {
                if (AlertBottomSheetFragment.getControlResult(data) == AlertBottomSheetFragment.ControlResult.OK) {
                    presenter.onRefresh()
                }
            }
            FINISH_COMMANDS_REQUEST_CODE -> {
                if (AlertBottomSheetFragment.getControlResult(data) == AlertBottomSheetFragment.ControlResult.OK) {
                    presenter.onBackPressed()
                }
            }
        }
    }

    /**
     * Precedence is draft_request, then accepted_request, then reclamation, then reclamation_id. A
     * bundle with both accepted_request and reclamation gives Loaded. With none of these keys, the
     * method throws UnsupportedOperationException.
     */
    fun getInputArguments(): ReclamationDetailsState {
        val bundle = requireArguments()
        val draftRequest = bundle.getParcelable<ReclamationDraftRequest>("draft_request")
        val acceptedRequest = bundle.getParcelable<ReclamationRequest>("accepted_request")
        val reclamationDetails = bundle.getParcelable<ReclamationRequest>("reclamation")
        val reclamationId = bundle.getString("reclamation_id")
        return when {
            draftRequest != null -> ReclamationDetailsState.Draft(draftRequest)
            acceptedRequest != null -> ReclamationDetailsState.Loaded(acceptedRequest)
            reclamationDetails != null -> ReclamationDetailsState.Result2.Created(reclamationDetails)
            reclamationId != null -> ReclamationDetailsState.Result2.Cancelled(reclamationId)
            else -> throw UnsupportedOperationException()
        }
    }

    override fun onAttach(context: Context) {
        // Each dependency is wrapped in checkNotNull, so a null from the component throws
        // IllegalStateException here.
        val component = PresenterComponentHolder.get()
        presenter =
            ReclamationDetailsPresenter(
                checkNotNull(component.appComponent.eventBus()),
                ReclamationDetailsUseCase(checkNotNull(component.dataComponent.orderDomainEntity())),
                CreateReclamationUseCase(checkNotNull(component.dataComponent.orderDomainEntity())),
                ReclamationDeleteUseCase(checkNotNull(component.dataComponent.orderDomainEntity())),
                PrintDependencies(
                    checkNotNull(component.dataComponent.commonDomain()),
                    checkNotNull(component.appComponent.rxBus())
                ),
                ResourceStrings(checkNotNull(component.appComponent.context()))
            ).also { it.view = this }
        // The presenter is created and wired to this view before super.onAttach runs.
        super.onAttach(context)
    }

    /**
     * Installs the tActionBar toolbar as the support action bar. The up icon is a close icon for
     * the Loaded state and a back arrow otherwise, tinted with appIconColor. getInputArguments is
     * called here too, so the bundle must hold one of its keys.
     */
    override fun updateActionBar() {
        val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar)
        (activity as? AppCompatActivity)?.let { appCompatActivity ->
            appCompatActivity.setSupportActionBar(toolbar)
            appCompatActivity.supportActionBar?.let { actionBar ->
                val inputArguments = getInputArguments()
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setHomeAsUpIndicator(
                    getFragmentTintedDrawable(
                        if (inputArguments is ReclamationDetailsState.Loaded) R.drawable.ic_close else R.drawable.ic_back,
                        ColorSource.AttrColor(R.attr.appIconColor)
                    )
                )
            }
        }
    }

}
