/*
 * Lists what a presenter can tell the scanner screen to do: titles, hints, alerts and warnings,
 * results, progress, torch and scanning state, and restoring a saved result. Several messages come
 * in two forms, a UiText that the screen resolves and a ready String, so a caller uses whichever
 * it holds.
 */
package ru.dalvoza.code_scanner

import android.os.Parcelable
import app.ui.UiText

/**
 * The code scanner screen as the presenter it hosts ([mvp.BasePresenter2.view]) sees it; the scanner's
 * own presenter implements it over the screen.
 */
interface ShortEmployeeScannerView {
    fun setFlashVisible(isFlashVisible: Boolean)

    fun showTitle(title: UiText.Resource)

    fun setProgressVisible(visible: Boolean)

    fun setTorchEnabled(enabled: Boolean)

    fun showResult(text: UiText)

    fun showResult(message: String)

    fun resetScanner()

    fun setTitleAndCodeType(title: UiText, codeType: CodeType)

    fun setBarcodeTitle(title: String)

    fun showSubtitle(title: UiText)

    fun showSubtitle(title: String)

    fun enableCustomHint()

    fun showAlert(text: String)

    fun showHint(text: String)

    fun showWarning(text: String)

    fun showWarning(text: UiText)

    fun setVisible(visible: Boolean)

    fun setScanningEnabled(enabled: Boolean)

    fun showLoading()

    fun showErrorDetails(throwable: Throwable)

    fun restoreState(result: Parcelable)
}
