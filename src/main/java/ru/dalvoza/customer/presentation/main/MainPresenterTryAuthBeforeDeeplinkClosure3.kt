/*
 * Error handler: logs the throwable, then still passes the saved intent to the view, so a failure
 * does not drop the deep link.
 */
package ru.dalvoza.customer.presentation.main

import android.content.Intent

class MainPresenterTryAuthBeforeDeeplinkClosure3(
    private val presenter: MainPresenter,
    private val intent: Intent
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        presenter.logger.logError(it)
        presenter.view.handleDeepLink(intent)
    }
}
