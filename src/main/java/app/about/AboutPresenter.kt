/*
 * Screen contract: the presenter reacts to a primary and a secondary user action.
 */
package app.about

import ru.dalvoza.presentation.base.Presenter

interface AboutPresenter : Presenter {
    fun onPrimaryAction()
    fun onSecondaryAction()
}
