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
import androidx.recyclerview.widget.q_2
import app.address.formatAddress
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import app.presenter.di.PresenterComponentHolder
import app.navigation.Back
import app.navigation.BackToScreen
import app.navigation.ReplaceScreen
import app.navigation.RouterProvider
import app.navigation.ShowNamedCommand
import app.navigation.forResult
import app.navigation.fragmentScreen
import j6.fragmentViewBinding
import java.util.concurrent.atomic.AtomicReference
import jl.ReclamationTermsPage
import app.ui.catalog.PhotoPreviewDelegate
import app.ui.decoration.SpacingItemDecoration
import org.threeten.bp.format.DateTimeFormatter
import app.di3.ReclamationDialogListener
import ru.dalvoza.CommonRouter
import ru.dalvoza.PhotoViewRouter
import ru.dalvoza.ProductRouter
import ru.dalvoza.cart.CartItem
import ru.dalvoza.cart.CartProductDelegate
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.design.notice.NoticeAnimator
import ru.dalvoza.design.notice.NoticeView
import ru.dalvoza.domain.order.reclamation.CreateReclamationUseCase
import ru.dalvoza.presentation.base.ComponentReleaser
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.dpToPx
import ru.dalvoza.presentation.base.extension.fragmentActivity
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.base.rememberComponent
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.print.PdfDocumentAdapter
import ru.dalvoza.presentation.print.PrintDependencies
import ru.pridano.customer.R
import app.binding2.FragmentReclamationDetailsBinding
import app.binding2.ViewCreateReclamationProgressBinding
import app.order2.ReclamationDeleteUseCase
import app.order2.ReclamationDetailsUseCase
import app.sellerinfo.SellerInfoPopup
import app.reclamation2.ReclamationDraftRequest
import app.reclamation2.ReclamationRequest
import app.reclamation2.getStateTitleRes

class ReclamationDetailsFragment :
    TitledFragment<ReclamationDetailsActions>(R.layout.fragment_reclamation_details),
    ReclamationDetailsView {

    companion object {
        private const val COMMANDS_REQUEST_CODE = 100
        private const val FINISH_COMMANDS_REQUEST_CODE = 200
    }

    override val needsInjection = false

    val photoViewRouter: PhotoViewRouter by PhotoViewRouterDelegate
    val productRouter: ProductRouter by ProductRouterDelegate
    val commonRouter: CommonRouter by CommonRouterDelegate

    val views: FragmentReclamationDetailsBinding by fragmentViewBinding(
        this,
        ReclamationDetailsFragmentSpecialInlinedViewBindingFragmentDefaultClosure()
    )

    private lateinit var viewStateSwitcher: ViewStateSwitcher
    private lateinit var glide: RequestManager

    private lateinit var productsAdapter: DelegationAdapter
    private lateinit var photosAdapter: DelegationAdapter
    private lateinit var verificationPhotosAdapter: DelegationAdapter

    private var dialog: AlertDialog? = null
    private var progressBinding: ViewCreateReclamationProgressBinding? = null

    private val formatter = MoneyFormatter()

    private lateinit var noticeAnimator: NoticeAnimator

    private val sellerInfoPopup by lazy { SellerInfoPopup(requireContext(), this) }

    override fun hideSavingProgress() {
        dialog?.dismiss()
    }

    override fun showSuccessMessage() {
        noticeAnimator.show()
    }

    override fun showReclamationState(reclamation: ReclamationRequest) {
        val fragment = ReclamationDetailsFragment()
        val arguments = fragment.arguments ?: Bundle()
        arguments.putParcelable("accepted_request", reclamation)
        fragment.arguments = arguments

        val screen = fragment.fragmentScreen()
        (parentFragment as RouterProvider).router.execute(ReplaceScreen(screen))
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
        views.srlReclamation.isRefreshing = false
    }

    override fun updateInputArgument(reclamation: ReclamationRequest) {
        runWhenActivityResumed {
            requireArguments().apply {
                remove("draft_request")
                remove("accepted_request")
                remove("reclamation")
                putParcelable("reclamation", reclamation)
            }
            presenter.setInput(getInputArguments())
            presenter.reload()
        }
    }

    override fun goBack() {
        router.execute(Back)
    }

    override fun closeScreen() {
        (parentFragment as RouterProvider).router.execute(BackToScreen("start_screen"))
    }

    override fun showSavingProgress(progress: Int) {
        if (dialog == null) {
            val binding = ViewCreateReclamationProgressBinding.inflate(layoutInflater, null, false)
            progressBinding = binding
            binding.pbProgress.max = 100
            dialog = AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.reclamation_details_save_project))
                .setView(requireNotNull(progressBinding?.root))
                .setCancelable(false)
                .setOnDismissListener(DialogDismissListener(this))
                .show()
        }
        progressBinding?.pbProgress?.progress = progress
    }

    override fun showSubtitle(subtitle: String?) {
        fragmentActivity.supportActionBar?.subtitle = subtitle
    }

    override fun showDetails(reclamation: ReclamationDetailsViewModel) {

        if (reclamation.actions.termsVisible)
            views.tvTerms.isVisible = true
        else
            views.tvTerms.isVisible = false

        with(reclamation.actions) {
            if (primaryAction == null) {
                views.tvAction.isVisible = false
            } else {
                views.tvAction.text = primaryAction.title
                views.tvAction.isVisible = true
            }

            if (secondaryAction == null) {
                views.tvSecondAction.isVisible = false
            } else {
                views.tvSecondAction.text = secondaryAction.title
                views.tvSecondAction.isVisible = true
            }
        }

        if (reclamation.applicationForm == null) {
            views.tvApplicationForm.isVisible = false
        } else {
            views.tvApplicationForm.isVisible = true
        }

        views.cvNumber.setValue(reclamation.number)

        when (reclamation.state) {
            null -> views.gState.isVisible = false
            else -> {
                views.gState.isVisible = true
                views.tvState.setText(reclamation.state.getStateTitleRes())
                // Descriptions follow the declaration order of Reclamation.State
                val description = when (reclamation.state.ordinal) {
                    0 -> R.string.reclamation_state_description_new
                    1 -> R.string.reclamation_state_description_error
                    2 -> R.string.reclamation_state_description_ready
                    3 -> R.string.reclamation_state_description_shipping
                    4 -> R.string.reclamation_state_description_processing
                    5, 8 -> null
                    6 -> R.string.reclamation_state_description_canceled
                    7 -> R.string.reclamation_state_description_rejected
                    9 -> R.string.reclamation_state_description_returned
                    else -> throw NoWhenBranchMatchedException()
                }
                if (description == null) {
                    views.tvStateDescription.isVisible = false
                } else {
                    views.tvStateDescription.setText(description)
                    views.tvStateDescription.isVisible = true
                }
            }
        }

        when (reclamation.returnPoint) {
            null -> views.cvReturnPoint.isVisible = false
            else -> {
                views.cvReturnPoint.isVisible = true
                val city = reclamation.returnPoint.city
                val address = reclamation.returnPoint.address
                val addressText =
                    if (city.isBlank()) address else "$city, $address"
                views.cvReturnPoint.setValue(addressText)
                views.cvReturnPoint.setAction(getString(R.string.reclamation_details_show_on_map))
                views.cvReturnPoint.setOnClickListener(
                    OpenMapsClickListener(AtomicReference<Long?>(0L), reclamation, this)
                )
            }
        }

        when (reclamation.shippingAddress) {
            null -> views.cvShippingAddress.isVisible = false
            else -> {
                views.cvShippingAddress.isVisible = true
                views.cvShippingAddress.setValue(formatAddress(requireContext(), reclamation.shippingAddress))
            }
        }

        when (reclamation.refundType) {
            null -> views.cvRefundMethod.isVisible = false
            else -> {
                views.cvRefundMethod.isVisible = true
                val context = requireContext()
                // Texts follow the declaration order of Reclamation.RefundType
                views.cvRefundMethod.setValue(
                    when (reclamation.refundType.ordinal) {
                        0 -> context.getString(R.string.reclamation_refund_type_return_to_card)
                        1 -> context.getString(R.string.reclamation_refund_type_return_by_requisites)
                        else -> throw NoWhenBranchMatchedException()
                    }
                )

                if (reclamation.requisites == null) {
                    views.cvRefundMethod.setAction(null)
                } else {
                    views.cvRefundMethod.setAction(getString(R.string.reclamation_details_show_requisites))
                    views.cvRefundMethod.setOnClickListener(
                        RequisitesClickListener(AtomicReference<Long?>(0L), reclamation, this)
                    )
                }

                reclamation.refundDetails?.let(views.cvRefundMethod::setAdditionalValue)
            }
        }

        when (reclamation.claimant) {
            null -> views.cvClaimant.isVisible = false
            else -> {
                views.cvClaimant.isVisible = true
                views.cvClaimant.setValue(reclamation.claimant.name)
                views.cvClaimant.setAdditionalValue(formatter.formatPhone(reclamation.claimant.phone))

                val email = reclamation.claimant.email
                if (email.isBlank()) {
                    views.cvEmail.isVisible = false
                } else {
                    views.cvEmail.setValue(email)
                    views.cvEmail.isVisible = true
                }
            }
        }

        when (reclamation.document) {
            null -> views.gDocument.isVisible = false
            else -> {
                views.gDocument.isVisible = true
                views.cvDocumentSeries.setValue(reclamation.document.series)
                views.cvDocumentNumber.setValue(reclamation.document.number)
                views.cvDepartmentCode.setValue(reclamation.document.departmentCode)
                views.cvIssuedBy.setValue(reclamation.document.issuedBy)
                views.cvDateOfIssue.setValue(
                    DateTimeFormatter.ofPattern("d MMMM yyyy").format(reclamation.document.issueDate)
                )
                views.cvBirthPlace.setValue(reclamation.document.birthPlace)
                views.cvPlaceOfResidence.setValue(reclamation.document.residenceAddress)
            }
        }

        productsAdapter.setItems(reclamation.products.map { CartItem.RemovableCartItem(it, null) })
        views.cvReasons.setValue(reclamation.reasons.joinToString(separator = ", ") { it.title })

        if (reclamation.comment.isBlank()) {
            views.cvComment.isVisible = false
        } else {
            views.cvComment.setValue(reclamation.comment)
            views.cvComment.isVisible = true
        }

        if (reclamation.photos.isEmpty()) {
            views.gPhotos.isVisible = false
        } else {
            photosAdapter.setItems(reclamation.photos)
            views.gPhotos.isVisible = true
        }

        if (reclamation.verification == null) {
            views.gVerification.isVisible = false
            views.gVerificationPhoto.isVisible = false
        } else {
            views.gVerification.isVisible = true
            views.cvCheckDefects.setValue(reclamation.verification.defects.joinToString(separator = ", "))
            views.cvCheckConclusion.setValue(reclamation.verification.conclusion)
            verificationPhotosAdapter.setItems(reclamation.verification.photos)
            if (reclamation.verification.photos.isEmpty()) {
                views.gVerificationPhoto.isVisible = false
            } else {
                views.gVerificationPhoto.isVisible = true
            }
        }
    }

    override fun showCreateReclamationError(throwable: Throwable) {
        dialog?.dismiss()

        val message = SpannableString.valueOf(getString(R.string.reclamation_details_retry_save_project))
        val context = requireContext()
        val textColor = TypedValue()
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
        views.srlReclamation.isEnabled = enabled
    }

    override fun showPdf(printDocumentAdapter: PdfDocumentAdapter, jobName: String) {
        val printManager = requireActivity()
            .getSystemService(Context.PRINT_SERVICE) as PrintManager
        printManager.print(jobName, printDocumentAdapter, PrintAttributes.Builder().build())
    }

    override fun showCancelDialog() {
        val fragment = AlertBottomSheetFragment()
        AlertBottomSheetFragment.setTitle(fragment, getString(R.string.reclamation_details_remove))
        AlertBottomSheetFragment.setMessage(fragment, getString(R.string.reclamation_details_confirm_draft_removing))
        AlertBottomSheetFragment.setPositive(fragment, getString(R.string.dialog_yes))
        AlertBottomSheetFragment.setNegative(fragment, getString(R.string.dialog_no))
        AlertBottomSheetFragment.controllable(fragment)
        AlertBottomSheetFragment.addAutoCloseTime(fragment)
        router.execute(ShowNamedCommand(null, fragment.fragmentScreen().forResult(this, COMMANDS_REQUEST_CODE)))
    }

    override fun showCancelReclamationDialog() {
        val fragment = AlertBottomSheetFragment()
        AlertBottomSheetFragment.setTitle(fragment, getString(R.string.dialog_warning))
        AlertBottomSheetFragment.setMessage(
            fragment,
            getString(R.string.reclamation_details_cancelling_reclamation_description)
        )
        AlertBottomSheetFragment.setPositive(fragment, getString(R.string.dialog_yes))
        AlertBottomSheetFragment.setNegative(fragment, getString(R.string.dialog_no))
        AlertBottomSheetFragment.controllable(fragment)
        AlertBottomSheetFragment.addAutoCloseTime(fragment)
        router.execute(
            ShowNamedCommand(null, fragment.fragmentScreen().forResult(this, FINISH_COMMANDS_REQUEST_CODE))
        )
    }

    override fun showTerms() {
        androidx.activity.b_2.s(
            commonRouter.createWebFragment(ReclamationTermsPage).fragmentScreen(),
            false,
            router
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewStateSwitcher = ViewStateSwitcherFactory.create(views.srlReclamation)
        glide = Glide.with(requireContext())

        views.tvApplicationForm.setOnClickListener(ThrottledSubmitClickListener(AtomicReference<Long?>(0L), this))
        views.tvAction.setOnClickListener(ThrottledActionClickListener(AtomicReference<Long?>(0L), this))
        views.tvSecondAction.setOnClickListener(ThrottledCancelClickListener(AtomicReference<Long?>(0L), this))

        val target = getString(R.string.reclamation_details_terms_underline_target)
        val text = getString(R.string.reclamation_details_terms, target)
        views.tvTerms.text = SpannableString(text).apply {
            val start = text.indexOf(target)
            val end = target.length + start
            setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(FragmentLinkSpan(this@ReclamationDetailsFragment), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        views.tvTerms.movementMethod = LinkMovementMethod()
        views.tvTerms.setLinkTextColor(views.tvTerms.textColors)

        requireView().findViewById<View>(R.id.tvRetry)!!
            .setOnClickListener(ThrottledRetryClickListener(AtomicReference<Long?>(0L), this))

        val productContext = requireContext()
        val productDelegate = CartProductDelegate(
            productContext,
            glide,
            formatter,
            NoOpCartProductListener(),
            androidx.compose.ui.graphics.colorspace.o_2(this, 16),
            null,
            androidx.compose.ui.graphics.h0_2(this, 13)
        )
        productDelegate.removable = false
        productDelegate.countEditable = false
        val dividerContext = requireContext()
        views.rvProducts.layoutManager = LinearLayoutManager(dividerContext, RecyclerView.VERTICAL, false)
        views.rvProducts.setHasFixedSize(true)
        productsAdapter = DelegationAdapter()
        productsAdapter.delegatesManager.addDelegate(productDelegate)
        views.rvProducts.addItemDecoration(q_2(dividerContext))
        views.rvProducts.adapter = productsAdapter

        val spacing = 8f
        val photoSize = 80f

        val photosContext = requireContext()
        views.rvPhotos.layoutManager = LinearLayoutManager(photosContext, RecyclerView.HORIZONTAL, false)
        views.rvPhotos.addItemDecoration(SpacingItemDecoration(dpToPx(spacing), false))
        photosAdapter = DelegationAdapter()
        val photoPreviewDelegate = PhotoPreviewDelegate(
            photosContext,
            dpToPx(photoSize),
            glide,
            requireContext().resources.getDimensionPixelSize(R.dimen.returns_photo_corner_radius),
            ReclamationDetailsFragmentSetupPhotoRecyclerViewPreviewDelegateClosure(this)
        )
        photoPreviewDelegate.readOnly = true
        photosAdapter.delegatesManager.addDelegate(photoPreviewDelegate)
        views.rvPhotos.adapter = photosAdapter

        val verificationPhotosContext = requireContext()
        views.rvVerificationPhotos.layoutManager =
            LinearLayoutManager(verificationPhotosContext, RecyclerView.HORIZONTAL, false)
        views.rvVerificationPhotos.addItemDecoration(SpacingItemDecoration(dpToPx(spacing), false))
        verificationPhotosAdapter = DelegationAdapter()
        val verificationPreviewDelegate = PhotoPreviewDelegate(
            verificationPhotosContext,
            dpToPx(photoSize),
            glide,
            requireContext().resources.getDimensionPixelSize(R.dimen.returns_photo_corner_radius),
            ReclamationDetailsFragmentSetupVerificationPhotoRecyclerViewPreviewDelegateClosure(this)
        )
        verificationPreviewDelegate.readOnly = true
        verificationPhotosAdapter.delegatesManager.addDelegate(verificationPreviewDelegate)
        views.rvVerificationPhotos.adapter = verificationPhotosAdapter

        val toolbar = this.view?.findViewById<Toolbar>(R.id.tActionBar)
        if (toolbar != null) {
            noticeAnimator = NoticeAnimator(
                NoticeView.show(
                    view = views.vgNotificationRoot,
                    topPadding = toolbar.layoutParams.height,
                    text = getString(R.string.reclamation_details_project_successfully_created)
                ),
                3000L
            )
        }

        val accentColor = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.colorAccent, accentColor, true)
        views.srlReclamation.setColorSchemeResources(accentColor.resourceId)
        val backgroundColor = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.appLightBackgroundColor, backgroundColor, true)
        views.srlReclamation.setProgressBackgroundColorSchemeColor(backgroundColor.data)
        views.srlReclamation.setOnRefreshListener(androidx.compose.ui.graphics.colorspace.p_2(presenter, 13))
        presenter.setInput(getInputArguments())
        presenter.start()
    }

    override fun onDestroyView() {
        noticeAnimator.cancel()
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState == null) return

        (parentFragmentManager.findFragmentByTag("photo_view") as? DialogFragment)?.dismiss()
        (parentFragmentManager.findFragmentByTag("requisite_details") as? DialogFragment)?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            COMMANDS_REQUEST_CODE -> {
                if (AlertBottomSheetFragment.getControlResult(data) == AlertBottomSheetFragment.ControlResult.OK) {
                    presenter.removeDraft()
                }
            }
            FINISH_COMMANDS_REQUEST_CODE -> {
                if (AlertBottomSheetFragment.getControlResult(data) == AlertBottomSheetFragment.ControlResult.OK) {
                    presenter.cancelReclamation()
                }
            }
        }
    }

    fun getInputArguments(): ReclamationDetailsState {
        val bundle = requireArguments()
        val draftRequest = bundle.getParcelable<ReclamationDraftRequest>("draft_request")
        val acceptedRequest = bundle.getParcelable<ReclamationRequest>("accepted_request")
        val reclamationDetails = bundle.getParcelable<ReclamationRequest>("reclamation")
        val reclamationId = bundle.getString("reclamation_id")
        return when {
            draftRequest != null -> ReclamationDetailsState.Draft(draftRequest)
            acceptedRequest != null -> ReclamationDetailsState.Loaded(acceptedRequest)
            reclamationDetails != null -> ReclamationDetailsState.Existing.Created(reclamationDetails)
            reclamationId != null -> ReclamationDetailsState.Existing.ById(reclamationId)
            else -> throw UnsupportedOperationException()
        }
    }

    override fun onAttach(context: Context) {
        val component = PresenterComponentHolder.get()
        rememberComponent(this, ComponentReleaser())
        presenter =
            ReclamationDetailsPresenter(
                checkNotNull(component.appComponent.rxSchedulers()),
                ReclamationDeleteUseCase(checkNotNull(component.dataComponent.orderRepository())),
                CreateReclamationUseCase(checkNotNull(component.dataComponent.orderRepository())),
                ReclamationDetailsUseCase(checkNotNull(component.dataComponent.orderRepository())),
                PrintDependencies(
                    checkNotNull(component.dataComponent.commonDataSource()),
                    checkNotNull(component.appComponent.coroutineDispatchers())
                ),
                ResourceStrings(checkNotNull(component.appComponent.context()))
            )
        super.onAttach(context)
    }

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
