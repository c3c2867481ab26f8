/*
 * Moxy view contract for the code scanner screen, through which the presenter drives flags, texts,
 * scan results and navigation. By the interface-level AddToEndSingle, the view state keeps only
 * the latest call of each method and replays it to a newly attached view. Methods marked
 * OneExecution run once and are not replayed.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.os.Parcelable
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.dalvoza.code_scanner.CodeType
import ru.dalvoza.domain.barcode.BarcodeScannerType
import ru.dalvoza.domain.barcode.BarcodeType
import app.ui.UiText

@AddToEndSingle
interface CodeScannerView : MvpView {

    @OneExecution
    fun restoreState(parcelable: Parcelable, isFirst: Boolean)

    fun setScannerType(type: BarcodeScannerType)

    fun setFlashVisible(visible: Boolean)

    fun setInputEnabled(enabled: Boolean)

    fun setButtonEnabled(enabled: Boolean)

    fun setProgressVisible(visible: Boolean)

    fun setTorchEnabled(enabled: Boolean)

    fun setScanningEnabled(enabled: Boolean)

    fun setVisible(visible: Boolean)

    //  Display

    fun showTitle(title: UiText)

    fun showSubtitle(subtitle: UiText)

    fun showHint(hint: UiText)

    fun showLoading()

    fun showErrorDetails(exception: Throwable)

    fun showAlert(message: UiText)

    fun showWarning(message: UiText)

    fun showSupportedTypes(types: List<BarcodeType>)

    /**
     * Being OneExecution, this does not replace a stored setProgressVisible(true), so a recreated
     * view still gets that call replayed.
     */
    @OneExecution
    fun hideProgress()

    @OneExecution
    fun showCode(
        code: String?,
        subtitle: UiText?,
        isValid: Boolean,
        hint: UiText,
        foundBarcodeType: CodeType
    )

    @OneExecution
    fun showResult(message: UiText)

    @OneExecution
    fun navigateBack()

    @OneExecution
    fun showMessage(message: UiText)

    @OneExecution
    fun finishScanning()

    @OneExecution
    fun hideNotices()

    @OneExecution
    fun resetScanner()

}
