/*
 * Hosts another presenter, the [outerPresenter], by giving it an adapter view whose calls go to
 * this presenter's Moxy view state. On the first view attach it chains a camera permission request
 * into showing the scanner type and following the camera state. The same chain runs again when the
 * user comes back from the permission settings screen. Supported barcode types and viewfinder
 * activations also feed the view. Typed or confirmed codes go to the hosted presenter as a
 * [CodeRequest], and three fields decide how its results are shown.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.os.Bundle
import android.os.Parcelable
import barcode.BarcodeDialogResult
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import kotlin.properties.ReadOnlyProperty
import mvp.BasePresenter2
import ru.dalvoza.code_scanner.CodeScannerRouter
import ru.dalvoza.code_scanner.CodeType
import ru.dalvoza.code_scanner.ShortEmployeeScannerView
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.device.permissions.error.UserRoutedToSettingsForPermissionResolving
import ru.dalvoza.domain.permissions.UiStrategy
import ru.dalvoza.domain.permissions.RequestPermissionUseCase
import ru.dalvoza.presentation.base.moxy.BasePresenter
import ru.dalvoza.presentation.base.StringResourceProvider
import kotlinx.coroutines.rx2.asObservable
import app.common.usecase.CommonDataFirstUseCase
import app.common.usecase.CommonDataSecondUseCase
import app.ui.UiText
import app.ui.toRawText
import locator.ServiceLocatorHolder
import logging.ErrorReporter
import ru.pridano.customer.R

/**
 * Presents the code scanner screen and forwards the calls of the
 * [outer presenter][BasePresenter2] to the view.
 */
internal class CodeScannerPresenter(
    private val rxSchedulers: RxSchedulers,
    private val getSupportedBarcodeTypes: CommonDataSecondUseCase,
    private val getBarcodeScannerType: CommonDataFirstUseCase,
    private val resolvePermissionOnUi: RequestPermissionUseCase,
    private val resourceManager: StringResourceProvider,
    internal val outerPresenter: BasePresenter2<*>
) :BasePresenter<CodeScannerView>() {

    /**
     * Resolved from the service locator on each access.
     */
    private val codeScannerRouter: CodeScannerRouter
            by ReadOnlyProperty<Any?, CodeScannerRouter> { _, _ ->
                ServiceLocatorHolder.locator.get(CodeScannerRouter::class.java)
            }

    /**
     * Its default value emits as soon as the chain in onFirstViewAttach subscribes, so the
     * permission flow runs once; each later onNext from resume runs it again.
     */
    private val permissionRequests = BehaviorSubject.createDefault(Unit)
    /**
     * Starts as false, so the first pass through the showProgress chain calls hideProgress; true
     * values lead to navigateBack there.
     */
    private val cameraState = BehaviorSubject.createDefault(false)
    /**
     * Set when the permission flow ended with the user sent to settings; resume reads and clears
     * it.
     */
    private var routedToSettings = false

    /**
     * These three fields are read by scannerView.showResult. For example, onCodeEntered("123",
     * true) sets all three, so a later result is shown in the code sheet with "123" and the result
     * as its hint.
     */
    internal var customHintEnabled = false
    internal var scannerActive = false
    internal var scanHint: String = ""
    /**
     * Stored by setTitleAndCodeType and passed to every showCode call, both from showCodeWithHint
     * and from onSubmitClick.
     */
    private var title: UiText = "".toRawText()
    private var codeType: CodeType = CodeType.BAR_CODE

    /**
     * Hides the notices and the viewfinder before opening the code sheet, with the entered code
     * and the result shown as the hint.
     */
    private fun showCodeWithHint(text: String, hint: UiText) {
        viewState.hideNotices()
        viewState.setVisible(false)
        viewState.showCode(text, hint, true, title, codeType)
    }

    /**
     * Adapter handed to the hosted presenter as its view. Each String overload wraps its text with
     * toRawText and calls the UiText version, so both forms reach viewState the same way.
     */
    private val scannerView = object : ShortEmployeeScannerView {
        override fun setFlashVisible(isFlashVisible: Boolean) {
            viewState.setFlashVisible(isFlashVisible)
        }

        // Not part of the interface; used only by the String override below.
        fun showAlert(title: UiText.Raw) {
            viewState.showAlert(title)
        }

        fun showHint(title: UiText.Raw) {
            viewState.showHint(title)
        }

        override fun showTitle(title: UiText.Resource) {
            viewState.showTitle(title)
        }

        override fun setProgressVisible(visible: Boolean) {
            viewState.setProgressVisible(visible)
        }

        override fun setTorchEnabled(enabled: Boolean) {
            viewState.setTorchEnabled(enabled)
        }

        override fun showResult(text: UiText) {
            // Without a custom hint, the result is shown as a plain result. With one, it goes into
            // the code sheet while the scanner is active, and otherwise it is shown as a message.
            if (!customHintEnabled) {
                viewState.showResult(text)
            } else if (scannerActive) {
                showCodeWithHint(scanHint, text)
            } else {
                viewState.showMessage(text)
            }
        }

        override fun resetScanner() {
            // Marks the scanner active, so later results with a custom hint go through
            // showCodeWithHint.
            scannerActive = true
            viewState.resetScanner()
        }

        override fun setTitleAndCodeType(title: UiText, codeType: CodeType) {
            this@CodeScannerPresenter.title = title
            this@CodeScannerPresenter.codeType = codeType
        }

        override fun showSubtitle(title: UiText) {
            viewState.showSubtitle(title)
        }

        override fun enableCustomHint() {
            viewState.setInputEnabled(false)
            viewState.setButtonEnabled(true)
        }

        override fun showAlert(text: String) {
            showAlert(text.toRawText())
        }

        override fun showHint(text: String) {
            showHint(text.toRawText())
        }

        override fun showResult(message: String) {
            showResult(message.toRawText())
        }

        override fun setVisible(visible: Boolean) {
            viewState.setVisible(visible)
        }

        override fun showSubtitle(title: String) {
            showSubtitle(title.toRawText())
        }

        override fun setScanningEnabled(enabled: Boolean) {
            viewState.setScanningEnabled(enabled)
        }

        // Always stores CodeType.BAR_CODE as the code type, whatever code type was set before.
        override fun setBarcodeTitle(title: String) {
            setTitleAndCodeType(
                title = title.toRawText(),
                codeType = CodeType.BAR_CODE
            )
        }

        override fun showWarning(text: String) {
            showWarning(text.toRawText())
        }

        override fun showWarning(text: UiText) {
            viewState.showWarning(text)
        }

        override fun showLoading() {
            viewState.showLoading()
        }

        override fun showErrorDetails(throwable: Throwable) {
            viewState.showErrorDetails(throwable)
        }

        override fun restoreState(result: Parcelable) {
            viewState.restoreState(result, true)
        }
    }

    init {
        // Kotlin runs property initializers and init blocks in the order they are written. So
        // scannerView, declared above, is already built here; moving this block above it would
        // hand the hosted presenter a null view.
        outerPresenter.view = scannerView
    }

    override fun onDestroy() {
        // The hosted presenter's subscriptions are cleared before this presenter's own teardown.
        outerPresenter.disposables.clear()
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Converted to a Completable, so it can be merged after the permission step; the view
        // becomes visible only once the scanner type is known.
        val showScanner = getBarcodeScannerType
            .execute(SharedInstanceHolder)
            .observeOn(rxSchedulers.ui())
            .doOnSuccess { type ->
                viewState.setScannerType(type)
                viewState.setVisible(true)
            }
            .ignoreElement()

        // cameraState is never completed here, so this part keeps the merged Completable running
        // until it is disposed.
        val showProgress = cameraState
            .observeOn(rxSchedulers.ui())
            .distinctUntilChanged()
            .doOnNext { cameraStatus ->
                if (cameraStatus) viewState.navigateBack()
                else viewState.hideProgress()
            }
            .ignoreElements()

        // Each permission request starts a new inner chain: grant the permission, then run both
        // parts above. Any error other than being routed to settings ends the outer subscription,
        // so later onNext calls on permissionRequests no longer start anything.
        disposables += permissionRequests.flatMapCompletable {
            resolvePermissionOnUi.execute(
                RequestPermissionUseCase.Params(
                    deniedMessage = resourceManager.getString2(R.string.code_scanner_camera_requested_for_barcode),
                    strategy = UiStrategy.OfferSettingsOpening(
                        message = resourceManager.getString2(R.string.code_scanner_please_enable_camera_permission)
                    )
                )
            ).andThen(Completable.merge(listOf(showScanner, showProgress)))
                .onErrorComplete { throwable ->
                    // Being routed to the settings screen ends the request without an error
                    if (throwable is UserRoutedToSettingsForPermissionResolving) {
                        // Lets resume ask for the camera permission again once the screen comes
                        // back.
                        routedToSettings = true
                        true
                    } else {
                        false
                    }
                }
        }.subscribeBy(
            onError = { ErrorReporter.report(it); viewState.finishScanning() }
        )

        // The same list goes first to the hosted presenter and then to the view.
        getSupportedBarcodeTypes.execute(SharedInstanceHolder)
            .observeOn(rxSchedulers.ui())
            .subscribe { barcodes ->
                outerPresenter.onBarcodesLoaded(barcodes)
                viewState.showSupportedTypes(barcodes)
            }
            .let(disposables::add)

        // Router activations are turned into an Observable and set the viewfinder's visibility
        // directly.
        codeScannerRouter.viewfinderActivations()
            .asObservable()
            .subscribe { active ->
                viewState.setVisible(active)
            }.let(disposables::add)

        // Called last, once every subscription above exists.
        outerPresenter.onFirstViewAttach()
    }

    /** The screen's views exist: the hosted presenter shows its first state. */
    fun onScannerViewCreated() {
        outerPresenter.showInitialState()
    }

    /** Moxy keeps this presenter, and so its state, over the screen's recreation: nothing goes into [outState]. */
    @Suppress("UNUSED_PARAMETER")
    fun saveState(outState: Bundle) = Unit

    /** Leaving the scanner drops the hosted presenter's work still running. */
    fun onBackPressed() {
        outerPresenter.disposables.clear()
    }

    /**
     * The camera runs while the screen is resumed; back from the settings screen the camera
     * permission is asked again.
     */
    fun resume(isResumed: Boolean) {
        // Repeated values with the same state are dropped later by distinctUntilChanged.
        cameraState.onNext(isResumed)
        if (isResumed && routedToSettings) {
            routedToSettings = false
            permissionRequests.onNext(Unit)
        }
    }

    /** A code typed in the enter-code sheet; one entered to check a result keeps the result shown beside it. */
    fun onCodeEntered(code: String, forCheckResult: Boolean) {
        // Both flags take the same value, so with forCheckResult true, the result of this code is
        // shown next to it in the code sheet.
        scanHint = code
        customHintEnabled = forCheckResult
        scannerActive = forCheckResult
        // The null second argument is passed the same way for confirmed scans in onBarcodeScanned.
        outerPresenter.onBarcodeScanned(CodeRequest(code, null))
    }

    /** The confirm-barcode sheet's answer: a confirmed code is handled, a cancelled one resumes the camera. */
    fun onBarcodeScanned(result: BarcodeDialogResult) {
        // Cancel only shows the viewfinder again; nothing goes to the hosted presenter.
        when (result) {
            is BarcodeDialogResult.Confirm -> outerPresenter.onBarcodeScanned(CodeRequest(result.barcode, null))
            is BarcodeDialogResult.Cancel -> viewState.setVisible(true)
        }
    }

    /** The code field's tap: the enter-code sheet with the current title and code type. */
    fun onSubmitClick(code: String?, error: UiText?) {
        // Passes false where showCodeWithHint passes true, with the given code and error as text
        // and hint.
        viewState.showCode(code, error, false, title, codeType)
    }
}
