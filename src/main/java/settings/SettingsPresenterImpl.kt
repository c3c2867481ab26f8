/*
 * Implements SettingsPresenter on top of ViewHolderBase<SettingsView>, and its start() does no
 * work.
 */
package settings

import ru.dalvoza.presentation.base.ViewHolderBase

internal class SettingsPresenterImpl : ViewHolderBase<SettingsView>(),
    SettingsPresenter {

    override fun start() {}

}
