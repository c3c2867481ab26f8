/*
 * Success handler: ignores the session, which may be null, and passes the saved intent on to the
 * view's deep link handling.
 */
package ru.dalvoza.customer.presentation.main

import android.content.Intent
import ru.dalvoza.domain.auth.AuthSession

class MainPresenterTryAuthBeforeDeeplinkClosure4(
    private val presenter: MainPresenter,
    private val intent: Intent
) : Function1<AuthSession?, Unit> {
    override fun invoke(it: AuthSession?) {
        presenter.view.handleDeepLink(intent)
    }
}
