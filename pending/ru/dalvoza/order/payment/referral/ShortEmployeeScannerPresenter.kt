package ru.dalvoza.order.payment.referral

import io.reactivex.rxkotlin.subscribeBy
import rx.DisposableUtils
import ru.dalvoza.code_scanner.CodeType
import ru.dalvoza.code_scanner.presentation.code.CodeRequest
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.order.assist.UserInfo2
import ru.dalvoza.domain.order.assist.UsernameUseCase
import ru.pridano.customer.R
import scanner.BasePresenter
import app.ui.UiText

class ShortEmployeeScannerPresenter(
    private val getShortEmployeeByUsername: UsernameUseCase,
    private val schedulers: RxSchedulers
) : BasePresenter<Any>() {

    override fun onDestroy() {
    }

    override fun showInitialState() {
        with(view) {
            clear()
            setTitle(
                title = UiText.Resource(R.string.short_employee_scanner_title)
            )
            setHint(
                hint = UiText.Resource(R.string.short_employee_scanner_hint)
            )
            setInputFieldHint(
                inputFieldHint = UiText.Resource(R.string.short_employee_scanner_input_field_hint)
            )
            requestCodeInput(
                dialogTitle = UiText.Resource(R.string.short_employee_scanner_input_dialog_title),
                codeType = CodeType.ANYTHING
            )
        }
    }

    /**
     * Each entered code starts its own lookup; the subscription is added to the presenter's
     * disposables so it is disposed with them.
     */
    override fun onCodeEntered(result: CodeRequest) {
        val subscription = getShortEmployeeByUsername.execute(UsernameUseCase.UsernameParams(result.code))
            .observeOn(schedulers.main())
            .doOnSubscribe {
                view.setLoading(true)
                view.setInputEnabled(false)
            }
            .doAfterTerminate {
                view.setLoading(false)
                view.setInputEnabled(true)
            }
            .subscribeBy(
                onSuccess = { shortEmployee: UserInfo2 ->
                    view.showEmployee(shortEmployee)
                },
                onError = { error: Throwable ->
                    if (error is NotFoundException) {
                        view.showError(
                            UiText.Resource(
                                R.string.short_employee_scanner_employee_not_found
                            )
                        )
                    } else {
                        // A throwable without a message yields an empty string rather than null.
                        view.showErrorMessage(error.message ?: "")
                    }
                }
            )
        DisposableUtils.add(disposables, subscription)
    }

}
