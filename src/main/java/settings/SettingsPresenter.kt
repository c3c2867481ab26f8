/*
 * Marker interface for settings presenters that adds no members to Presenter.
 */
package settings

import ru.dalvoza.presentation.base.Presenter

interface SettingsPresenter : Presenter
