/*
 * Subscription callback that shows the view's progress indicator as soon as the stream is
 * subscribed.
 */
package ru.dalvoza.customer.presentation.main

import io.reactivex.disposables.Disposable

class MainPresenterTryAuthBeforeDeeplinkClosure(private val presenter: MainPresenter) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        presenter.view.setProgressVisible(true)
    }
}
