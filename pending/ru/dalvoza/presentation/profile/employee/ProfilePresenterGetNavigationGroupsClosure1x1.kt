package ru.dalvoza.presentation.profile.employee

import ru.dalvoza.domain.profile.employee.NavigationEntry
import webview.OPack

/**
 * Opens a navigation entry in the profile header once the web host is resolved, prefixing it with
 * https.
 */
internal class ProfilePresenterGetNavigationGroupsClosure1x1(private val presenter: ProfilePresenter) : Function2<NavigationEntry, OPack, Unit> {
    override fun invoke(item: NavigationEntry, webViewAuthType: OPack) {
        presenter.addDisposable(
                presenter.compositeDisposable,
                presenter.getWebHost
                        .resolveWebHost()
                        .subscribe { webHost ->
                            presenter.view.showProfileHeader(item, "https://$webHost", webViewAuthType)
                        })
    }
}
