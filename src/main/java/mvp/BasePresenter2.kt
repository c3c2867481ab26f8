/*
 * Base for the presenters a scanner screen hosts. The host sets view and logicView, then calls the
 * hooks, which do nothing by default.
 */
package mvp

import io.reactivex.disposables.CompositeDisposable
import ru.dalvoza.code_scanner.ShortEmployeeScannerView
import ru.dalvoza.code_scanner.presentation.code.CodeRequest
import ru.dalvoza.domain.barcode.BarcodeType

/**
 * The presenter that the code scanner screen hosts ([ScreenConfig.Screens.PresenterSpec] creates it):
 * the scanner's own presenter hands it [view] and the scanner's events, the screen's container hands
 * it [logicView]. The events do nothing unless a screen overrides them.
 */
abstract class BasePresenter2<LogicView : Any> {
    /**
     * These are lateinit: reading either before the host sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: ShortEmployeeScannerView
    lateinit var logicView: LogicView
    /**
     * There is one per presenter; subclasses add their subscriptions here.
     */
    val disposables = CompositeDisposable()

    open fun onFirstViewAttach() = Unit

    open fun onStart() = Unit

    open fun onBarcodesLoaded(barcodes: List<BarcodeType>) = Unit

    internal open fun onBarcodeScanned(codeRequest: CodeRequest) = Unit

    open fun showInitialState() = Unit

    open fun showManualInput() = Unit

    open fun returnToCheck() = Unit
}
