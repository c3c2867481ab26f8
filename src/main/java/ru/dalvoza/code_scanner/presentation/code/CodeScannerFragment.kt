/*
 * Hosts the camera barcode scanner screen and acts as the passive view of a Moxy presenter: the
 * presenter calls the CodeScannerView methods, which toggle views, show timed notices and drive
 * the camera wrapper held in currentScanner. Manual code entry runs through an EnterCodeFragment
 * dialog kept under the "enter_barcode" tag in the parent fragment manager; its result comes back
 * through onActivityResult and is passed to the presenter. Final barcodes leave via restoreState,
 * either as a fragment result under the configured key or through the result-target or
 * target-fragment path. Lifecycle callbacks stop the scanner, clear pending notice tasks, report
 * paused or resumed state to the presenter and toggle window optimization.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import by.kirich1409.viewbindingdelegate.viewBinding
import app.context.ContextHolder
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import moxy.ktx.moxyPresenter
import results.deliverResult
import results.findResultTarget
import app.navigation.EmptyScreen
import app.navigation.ExitScreen
import ru.dalvoza.code_scanner.CodeType
import ru.dalvoza.code_scanner.presentation.code.google.camera.GoogleCameraBarcodeScannerWrapper
import ru.dalvoza.codescanner.verify.ConfirmBarcodeFragment
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.design.notice.NoticeAnimator
import ru.dalvoza.design.notice.NoticeView
import ru.dalvoza.domain.barcode.BarcodeScannerType
import ru.dalvoza.domain.barcode.BarcodeType
import app.scanner.binding.ScannerScreenBinding as FragmentBarcodeScannerBinding
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.setShouldOptimize
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.base.moxy.BaseFragment
import ru.dalvoza.presentation.base.navigation.BackPressHandler
import ru.dalvoza.presentation.catalog.product_scanner.CheckProductScannerViewContainer
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R
import mvp.BasePresenter2
import mvp.BaseScreenView
import mvp.ScreenConfig as CodeScannerConfiguration
import mvp.ViewContainerDependencies as CheckContainerParams
import scanner.di.CodeScannerHolder
import app.ui.UiText
import app.ui.resolveText

class CodeScannerFragment :
    BaseFragment(R.layout.fragment_barcode_scanner),
    CodeScannerView,
    BackPressHandler {

    private val views: FragmentBarcodeScannerBinding by viewBinding(CodeScannerFragmentSpecialInlinedViewBindingFragmentDefaultClosure())

    /**
     * Read from the arguments on every access; it throws when the fragment was created without a
     * "configuration" parcelable, so every path that reaches it, including the presenter factory,
     * needs those arguments.
     */
    private val configuration: CodeScannerConfiguration get() = requireArguments().getParcelable<CodeScannerConfiguration>("configuration") ?: throw RuntimeException("Configuration required!")
    /**
     * Looked up by id on every access; the non-null assertion throws if the inflated layout has no
     * tActionBar.
     */
    private val toolbar: Toolbar get() = views.root.findViewById<Toolbar>(R.id.tActionBar)!!
    private var productScannerContainer: CheckProductScannerViewContainer? = null
    private lateinit var viewStateSwitcher: ViewStateSwitcher
    /**
     * Main-thread handler used only for delayed notice hiding; hideNotices and onPause clear all
     * of its pending tasks at once.
     */
    private val viewFinderHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private var googleScannerInstance: GoogleCameraBarcodeScannerWrapper? = null
    /**
     * Builds the wrapper on first access and caches it in googleScannerInstance, tinting the
     * viewfinder border with the theme's colorAccent. It touches view binding, so it may only be
     * read while the view exists; onDestroyView clears the cache so the next view gets a new
     * wrapper.
     */
    private val googleScanner: GoogleCameraBarcodeScannerWrapper
        get() = googleScannerInstance ?: GoogleCameraBarcodeScannerWrapper(
            views.vfvViewfinderView.apply {
                val accentColor = TypedValue()
                requireContext().theme.resolveAttribute(R.attr.colorAccent, accentColor, true)
                setBorderColor(accentColor.data)
            },
            views.cvGraphicOverlay,
            views.cvCameraPreview,
            ContextHolder(requireContext())
        ).also { googleScannerInstance = it }
    private lateinit var successNoticeAnimatorGoogle: NoticeAnimator
    private lateinit var errorNoticeAnimatorGoogle: NoticeAnimator
    private lateinit var errorNoticeViewGoogle: NoticeView

    /**
     * Set first thing in onViewCreated; any presenter command that touches it before then would
     * throw because it is lateinit.
     */
    private lateinit var currentScanner: GoogleCameraBarcodeScannerWrapper

    /**
     * Factory runs once when the presenter is first created: it builds the dependencies from
     * presenterSpec, optionally creates the product scanner container, and hands the dependencies
     * to the presenter factory from CodeScannerHolder.
     */
    internal val presenter: CodeScannerPresenter by moxyPresenter {
        val dependencies = configuration.screens.presenterSpec.createComponent()

        // Only when the container spec yields a CheckProductScannerViewContainer does it get
        // stored, and then the dependencies object gets that container's viewCallbacks as its
        // logicView.
        productScannerContainer = (configuration.screens.containerSpec?.createContainer(CheckContainerParams(router, this@CodeScannerFragment, dependencies as? BaseScreenView)) as? CheckProductScannerViewContainer)?.apply {
            (dependencies as BasePresenter2<Any>).logicView = viewCallbacks
        }

        CodeScannerHolder.get()
            .getPresenterFactory()
            .create(dependencies)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // On first creation there is nothing to clean up; only after recreation from saved state
        // is a leftover entry dialog dismissed.
        if (savedInstanceState == null) {
            return
        }

        val enterCodeFragment = parentFragmentManager.findFragmentByTag("enter_barcode") as? DialogFragment

        enterCodeFragment?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        currentScanner = googleScanner

        // Decoded results from the camera wrapper go straight to the presenter through this
        // listener.
        googleScanner.resultListener = CodeScannerFragmentOnViewCreatedClosure(presenter)

        arguments?.getBoolean("manual_viewfinder_restore")

        super.onViewCreated(view, savedInstanceState)

        viewStateSwitcher = ViewStateSwitcherFactory.create(views.vgContent)

        with(toolbar) {
            setNavigationIcon(getFragmentTintedDrawable(R.drawable.ic_close, ColorSource.AttrColor(R.attr.appIconColor)))

            setNavigationOnClickListener { finishScanning() }
        }

        // Success notice on the viewfinder container, lifted with elevation 1 so it draws above
        // sibling views, paired with a 3000 ms animator.
        successNoticeAnimatorGoogle = NoticeView
            .show(views.vgViewfinderContainer, 0, "")
            .also { it.elevation = 1f }
            .let { NoticeAnimator(it, TimeUnit.SECONDS.toMillis(3)) }

        // Both attributes are resolved with references followed, and only resourceId is used
        // below, so each attribute must point at a color resource rather than a literal value.
        val errorBackground = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.appErrorBackgroundColor, errorBackground, true)
        val errorText = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.appErrorTextColor, errorText, true)

        errorNoticeViewGoogle = NoticeView.show(
            views.vgViewfinderContainer,
            0,
            "",
            backgroundColor = errorBackground.resourceId,
            textColor = errorText.resourceId
        )

        errorNoticeAnimatorGoogle = NoticeAnimator(errorNoticeViewGoogle, TimeUnit.SECONDS.toMillis(3))

        // Every listener gets its own fresh LongRef, so none of them share that state.
        views.ivClose.setOnClickListener(ScannerActionListener(Ref.LongRef(), this))

        views.etBarcode.apply {
            // The field cannot take input focus, so taps go to the click listener below instead of
            // editing the text in place.
            isFocusable = false

            setOnLongClickListener(CodeScannerLongClickListener())

            setOnClickListener(SubmitClickListener(Ref.LongRef(), this@CodeScannerFragment))
        }
        views.btnScanNext.setOnClickListener(CodeScannerButtonClick(Ref.LongRef(), this))
        views.btnAdditionalButton.setOnClickListener(CodeScannerToggleClick(Ref.LongRef(), this))

        // Called last, after the scanner, switcher and notices exist, because presenter commands
        // may use any of them.
        presenter.onScannerViewCreated()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Presenter state goes into the bundle before the base class saves its own.
        presenter.saveState(outState)

        super.onSaveInstanceState(outState)
    }

    override fun showLoading() {
        viewStateSwitcher.showLoading()
    }

    override fun showErrorDetails(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun hideProgress() {
        currentScanner.stopScanning()
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
        views.ivClose.isVisible = isEnabled
    }

    override fun setInputEnabled(isEnabled: Boolean) {
        toolbar.isVisible = isEnabled
    }

    override fun setScanningEnabled(enabled: Boolean) {
        views.vgScannerOverlay.isVisible = enabled
    }

    override fun setTorchEnabled(isEnabled: Boolean) {
        views.gBarcodeProgress.isVisible = isEnabled
    }

    override fun setVisible(isVisible: Boolean) {
        currentScanner.setVisible(isVisible)
    }

    override fun setScannerType(barcodeScannerType: BarcodeScannerType) {
        val newScanner = when (barcodeScannerType) {
            BarcodeScannerType.GOOGLE_ML -> googleScanner
        }
        // A different wrapper replaces the current one in this order: stop, release, disable the
        // old one, then enable the new one and start scanning through navigateBack. If the same
        // instance comes back, nothing changes.
        if (newScanner != currentScanner) {
            currentScanner.stopScanning()
            currentScanner.release()
            currentScanner.setEnabled(false)
            currentScanner = newScanner
            newScanner.setEnabled(true)
            navigateBack()
        }
    }

    override fun showSupportedTypes(barcodes: List<BarcodeType>) {
        googleScanner.setBarcodeTypes(barcodes)
    }

    override fun showWarning(error: UiText) {
        views.etBarcode.hint = error.resolveText(this)
    }

    override fun setFlashVisible(isVisible: Boolean) {
        views.etBarcode.isVisible = isVisible
    }

    override fun showAlert(message: UiText) {
        views.btnScanNext.text = message.resolveText(this)
    }

    /**
     * Shows or replaces the manual entry dialog. The dialog result returns to onActivityResult
     * under request code 500, and its dismissal is reported to the presenter.
     */
    override fun showCode(code: String?, error: UiText?, forCheckResult: Boolean, headerMessage: UiText, codeType: CodeType) {
        val enterCodeFragment = parentFragmentManager.findFragmentByTag("enter_barcode") as? DialogFragment

        // An open dialog is kept as is when there is no error; with an error it is dismissed and
        // rebuilt so the message appears. For example, code "123" with error null while the dialog
        // is open returns at once.
        when {
            enterCodeFragment != null && error == null -> return
            enterCodeFragment != null -> enterCodeFragment.dismiss()
            else -> Unit
        }

        val dialog = EnterCodeFragment.newInstance(
            title = headerMessage.resolveText(this),
            code = code,
            error = error?.resolveText(this),
            codeType = codeType
        )
        // The flag travels in the dialog arguments and comes back through
        // EnterCodeFragment.isForCheckResult in onActivityResult.
        if (forCheckResult) {
            val dialogArguments = dialog.arguments ?: Bundle()
            dialogArguments.putBoolean("check_result", true)
            dialog.arguments = dialogArguments
        }
        dialog.setTargetFragment(this, REQUEST_SHORT_EMPLOYEE_CARD)
        dialog.onDismissCallback = CodeScannerFragmentShowEnterDialogClosure2x1(presenter)
        // showNow commits at once, so later findFragmentByTag("enter_barcode") calls find this
        // dialog straight away.
        dialog.showNow(parentFragmentManager, "enter_barcode")
    }

    override fun navigateBack() {
        currentScanner.startScanning()
    }

    override fun showHint(message: UiText) {
        views.btnAdditionalButton.text = message.resolveText(this)
    }

    override fun showSubtitle(hint: UiText) {
        val hintText = hint.resolveText(this)
        views.tvHint.text = hintText
        // A blank hint clears the background, so an empty text shows no bubble.
        if (hintText.isNotBlank()) {
            views.tvHint.setBackgroundResource(R.drawable.bg_barcode_hint)
        } else {
            views.tvHint.background = null
        }
    }

    /**
     * The entry dialog is dismissed before the router receives EmptyScreen.
     */
    override fun finishScanning() {
        val enterCodeFragment = parentFragmentManager.findFragmentByTag("enter_barcode") as? DialogFragment

        enterCodeFragment?.dismiss()

        router.dispatch(EmptyScreen)
    }

    override fun showTitle(message: UiText) {
        toolbar.title = message.resolveText(this)
    }

    override fun resetScanner() {
        val enterCodeFragment = parentFragmentManager.findFragmentByTag("enter_barcode") as? EnterCodeFragment

        // Dialog.cancel runs the dialog's cancel handling before dismissing, unlike the dismiss
        // used elsewhere; nothing happens when no dialog is shown.
        enterCodeFragment?.dialog?.cancel()
    }

    /**
     * Delivers a scanned barcode under "extra.RESULT". A configured resultKey takes the fragment
     * result route and returns. Otherwise a result target found by findResultTarget wins over
     * targetFragment, and if there is neither, the result is dropped.
     */
    override fun restoreState(barcode: Parcelable, finish: Boolean) {
        val analyticsTag = configuration.resultKey

        if (analyticsTag != null) {
            // With finish set, the dialog is dismissed and ExitScreen is dispatched before the
            // fragment result is set under the key.
            if (finish) {
                (parentFragmentManager.findFragmentByTag("enter_barcode") as? DialogFragment)?.dismiss()
                router.dispatch(ExitScreen)
            }

            Bundle().apply {
                putParcelable("extra.RESULT", barcode)
            }.apply { this@CodeScannerFragment.setFragmentResult(analyticsTag, this) }

            return
        }

        // The target fragment is read before finishScanning dispatches navigation.
        val targetFragment = targetFragment

        if (finish) finishScanning()

        val resultIntent: Intent = Intent().putExtra("extra.RESULT", barcode)

        when {
            findResultTarget() != null -> deliverResult(data = resultIntent)
            targetFragment != null -> targetFragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, resultIntent)
            else -> Unit
        }
    }

    /**
     * Always returns false; the presenter is only told about the back press.
     */
    override fun consumeBackPress(): Boolean {
        presenter.onBackPressed()

        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()

        errorNoticeAnimatorGoogle.hide()
        successNoticeAnimatorGoogle.hide()
        googleScanner.release()
        // Dropping the cached wrapper makes the googleScanner getter build a new one around the
        // views of the next onCreateView.
        googleScannerInstance = null
    }

    /**
     * Hides both notices and drops every pending delayed task on the handler, including hide tasks
     * posted by showResult.
     */
    override fun hideNotices() {
        successNoticeAnimatorGoogle.hide()
        errorNoticeAnimatorGoogle.hide()
        viewFinderHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // Pending notice tasks are dropped, the presenter learns the screen is paused, and the
        // camera stops; scanning restarts only through later presenter commands.
        viewFinderHandler.removeCallbacksAndMessages(null)
        presenter.resume(false)
        currentScanner.stopScanning()
        // The window optimization flag is changed only while the fragment is shown, so a hidden
        // fragment leaves it to onHiddenChanged.
        if (!isHidden) {
            activity?.window.setShouldOptimize(true)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Goes through the Moxy view state, which forwards setVisible to the attached view and
        // from there to currentScanner.
        presenter.viewState.setVisible(hidden.not())
        activity?.window.setShouldOptimize(hidden)
    }

    override fun onResume() {
        super.onResume()

        // The presenter is told it resumed before the window flag is switched off for a visible
        // fragment.
        presenter.resume(true)

        if (!isHidden) {
            activity?.window.setShouldOptimize(false)
        }
    }

    override fun setProgressVisible(isVisible: Boolean) {
        views.btnAdditionalButton.isVisible = isVisible
    }

    /**
     * The success notice is hidden before the error notice shows the message; a HideNoticeTask is
     * posted 3000 ms later on the main handler unless hideNotices or onPause clear it first.
     */
    override fun showResult(message: UiText) {
        successNoticeAnimatorGoogle.hide()
        errorNoticeViewGoogle.message = message.resolveText(this)
        errorNoticeAnimatorGoogle.show()
        val hideTimeoutMs = TimeUnit.SECONDS.toMillis(3L)
        viewFinderHandler.postDelayed(HideNoticeTask(this), hideTimeoutMs)
    }

    /**
     * Writes the text into the open entry dialog's error view and shows it; without a dialog the
     * message is dropped.
     */
    override fun showMessage(message: UiText) {
        val enterCodeFragment = parentFragmentManager.findFragmentByTag("enter_barcode") as? EnterCodeFragment

        enterCodeFragment?.let {
            with(it.views) {
                tvError.text = message.resolveText(this@CodeScannerFragment)
                tvError.isVisible = true
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_SHORT_EMPLOYEE_CARD -> {
                // Cancelled dialogs are ignored, and so is an OK result that carries no code.
                if (resultCode != Activity.RESULT_OK) return

                val code = EnterCodeFragment.getCode(data = data) ?: return
                val forCheck = EnterCodeFragment.isForCheckResult(data = data)

                presenter.onCodeEntered(code = code, forCheckResult = forCheck)
            }
            REQUEST_SETTINGS -> {
                if (resultCode != Activity.RESULT_OK) return

                // OK opens this app's system details settings page, built from the package name.
                val controlResult = AlertBottomSheetFragment.getControlResult(data)
                when (controlResult) {
                    AlertBottomSheetFragment.ControlResult.OK -> {
                        val context = requireContext()
                        val intent = Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            this.data = Uri.fromParts("package", context.packageName, null)
                        }

                        startActivity(intent)
                    }

                    // The second declared control result closes the scanner
                    else -> if (controlResult?.ordinal == 1) finishScanning()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the property runs the moxyPresenter factory if it has not run yet, and that
        // factory is what assigns productScannerContainer for the next line.
        presenter

        productScannerContainer?.bindFragment(this)

        // Results from ConfirmBarcodeFragment are forwarded to the presenter as scanned barcodes,
        // with this fragment as the listener's owner.
        ConfirmBarcodeFragment.resultWrapper.setListener(this) { result -> presenter.onBarcodeScanned(result) }
    }

    companion object {
        /**
         * Request code that the entry dialog's result carries back to onActivityResult.
         */
        private const val REQUEST_SHORT_EMPLOYEE_CARD = 500
        private const val REQUEST_SETTINGS = 400

        /**
         * Registers the given fragment for results set under the "short_employee_result" key and
         * passes each received value to the listener.
         */
        fun listenForResult(
            fragment: Fragment,
            listener: ((Parcelable) -> Unit)
        ) {
            fragment.setFragmentResultListener("short_employee_result", CodeScannerFragmentCompanionListenForResultClosure(listener))
        }
    }
}
