/*
 * Handles a deep link event: the view opens its uri with its parameter. An employee link also
 * loads the assistant code for its employee id, and an unknown link does nothing more. Afterwards
 * NoOpEvent is pushed into deepLinks and device registration is triggered.
 */
package ru.dalvoza.customer.presentation.main

import ru.dalvoza.domain.order.assist.AssistantCodeUseCase
import ru.dalvoza.presentation.base.navigation.NavigationEvent

class MainPresenterSubscribeToTabSwitchClosure4(private val presenter: MainPresenter) : (NavigationEvent.DeepLink) -> Unit {

    override fun invoke(navigationEvent: NavigationEvent.DeepLink) {
        presenter.view.openUri(navigationEvent.uri, navigationEvent.parameter)

        when (navigationEvent) {
            is NavigationEvent.DeepLink.EmployeeDeepLink -> {
                // The load is fire-and-forget: it runs on the io scheduler and its subscription
                // goes into the presenter's disposables.
                presenter.setAssistantCode.loadAssistantCode(AssistantCodeUseCase.AssistantCodeParams(navigationEvent.employeeId))
                    .subscribeOn(presenter.rxSchedulers.io())
                    .subscribe()
                    .also { disposable -> with(presenter) { disposables.addDisposable(disposable) } }
            }
            is NavigationEvent.DeepLink.UnknownDeepLink -> {
                // NOOP
            }
        }

        presenter.navigationNotificator.deepLinks.onNext(NavigationEvent.NoOpEvent)
        presenter.triggerDeviceRegistration()
    }
}
