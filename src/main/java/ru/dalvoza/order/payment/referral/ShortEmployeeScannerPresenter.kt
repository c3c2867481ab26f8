/*
 * Drives a scanner screen that looks up an employee from a scanned or typed code. showInitialState
 * resets the scanner and sets the titles, hint, warning and input dialog with CodeType.FREE.
 * onBarcodeScanned passes codeRequest.codeParam to UsernameUseCase and observes the result on the
 * UI scheduler. Around the request it shows progress and disables scanning, then restores both. A
 * found employee goes to view.restoreState. A NotFoundException shows a fixed "not found"
 * resource, and any other error shows its own message. Each subscription is added to the inherited
 * disposables.
 */
package ru.dalvoza.order.payment.referral

import io.reactivex.rxkotlin.subscribeBy
import ru.dalvoza.code_scanner.CodeType
import ru.dalvoza.code_scanner.presentation.code.CodeRequest
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.order.assist.UserInfo2
import ru.dalvoza.domain.order.assist.UsernameUseCase
import ru.pridano.customer.R
import mvp.BasePresenter2
import app.ui.UiText

class ShortEmployeeScannerPresenter(
    private val getShortEmployeeByUsername: UsernameUseCase,
    private val schedulers: RxSchedulers
) : BasePresenter2<Any>() {

    fun onDestroy() {
    }

    override fun showInitialState() {
        with(view) {
            resetScanner()
            showTitle(
                title = UiText.Resource(R.string.short_employee_scanner_title)
            )
            showSubtitle(
                title = UiText.Resource(R.string.short_employee_scanner_hint)
            )
            showWarning(
                text = UiText.Resource(R.string.short_employee_scanner_input_field_hint)
            )
            setTitleAndCodeType(
                title = UiText.Resource(R.string.short_employee_scanner_input_dialog_title),
                codeType = CodeType.FREE
            )
        }
    }

    override fun onBarcodeScanned(codeRequest: CodeRequest) {
        val subscription = getShortEmployeeByUsername.execute(UsernameUseCase.UsernameParams(codeRequest.codeParam))
            .observeOn(schedulers.ui())
            .doOnSubscribe {
                view.setProgressVisible(true)
                view.setScanningEnabled(false)
            }
            .doAfterTerminate {
                view.setProgressVisible(false)
                view.setScanningEnabled(true)
            }
            .subscribeBy(
                onSuccess = { shortEmployee: UserInfo2 ->
                    view.restoreState(shortEmployee)
                },
                onError = { error: Throwable ->
                    if (error is NotFoundException) {
                        view.showResult(
                            UiText.Resource(
                                R.string.short_employee_scanner_employee_not_found
                            )
                        )
                    } else {
                        // An exception with a null message shows an empty string instead of
                        // falling back to a resource text.
                        view.showResult(error.message ?: "")
                    }
                }
            )
        // The subscription is kept in the base presenter's disposables rather than discarded.
        disposables.add(subscription)
    }

}
