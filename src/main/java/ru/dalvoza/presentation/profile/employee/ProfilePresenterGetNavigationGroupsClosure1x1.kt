package ru.dalvoza.presentation.profile.employee

import ru.dalvoza.domain.profile.employee.NavigationEntry
import app.delivery.options.DeliveryOption as OPack

/**
 * Opens a navigation entry in the profile header once the web host is resolved, prefixing it with
 * https.
 */
internal class ProfilePresenterGetNavigationGroupsClosure1x1(private val presenter: ProfilePresenter) : Function2<NavigationEntry, OPack, Unit> {
    override fun invoke(item: NavigationEntry, webViewAuthType: OPack) {
        presenter.disposables.add(
                presenter.getWebHost
                        .invoke()
                        .subscribe({ webHost ->
                            presenter.view.showProfileHeader(item, "https://$webHost", webViewAuthType)
                        }, { }))
    }
}
