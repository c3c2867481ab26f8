package ru.dalvoza.customer.presentation.main

class MainPresenterRegisterDeviceClosure2(private val presenter: MainPresenter) : () -> Unit {
    override fun invoke() {
        // Each call is told to ignore its own errors, so one failing does not stop the other. Both
        // subscriptions stay with the presenter's disposables.
        presenter.populateUserIdInAnalytics.execute()
            .onErrorComplete()
            .subscribe()
            .also { disposable -> presenter.addDisposable(presenter.disposables, disposable) }

        presenter.refreshIdentifiersInCrashReporter.execute()
            .onErrorComplete()
            .subscribe()
            .also { disposable -> presenter.addDisposable(presenter.disposables, disposable) }
    }
}
