/*
 * Ignores its Disposable argument and tells the presenter's view to navigate to login.
 */
package ru.dalvoza.presentation.profile.employee

import io.reactivex.disposables.Disposable

internal class LogoutCompleteAction(private val presenter: ProfilePresenter) : Function1<Disposable, Unit> {
    override fun invoke(p1: Disposable) {
        presenter.view.navigateToLogin()
    }
}
