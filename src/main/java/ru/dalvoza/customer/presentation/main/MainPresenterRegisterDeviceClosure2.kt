/*
 * Starts two fire-and-forget jobs: populating the user id in analytics and refreshing
 * crash-reporter identifiers. Each result is reduced to completion, its errors are swallowed, and
 * its subscription is added to the presenter's disposables.
 */
package ru.dalvoza.customer.presentation.main

class MainPresenterRegisterDeviceClosure2(private val presenter: MainPresenter) : () -> Unit {
    override fun invoke() {
        presenter.populateUserIdInAnalytics.createSingle().ignoreElement()
            .onErrorComplete()
            .subscribe()
            .also { disposable -> with(presenter) { disposables.addDisposable(disposable) } }

        presenter.refreshIdentifiersInCrashReporter.createSingle().ignoreElement()
            .onErrorComplete()
            .subscribe()
            .also { disposable -> with(presenter) { disposables.addDisposable(disposable) } }
    }
}
