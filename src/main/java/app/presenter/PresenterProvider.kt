/*
 * Declares a single getter that returns a ChooseImportantDateTypeViewModelImpl.Factory from
 * whatever implements it.
 */
package app.presenter

import ru.dalvoza.syrinix.choose.presentation.ChooseImportantDateTypeViewModelImpl

interface PresenterProvider {
    fun getPresenter(): ChooseImportantDateTypeViewModelImpl.Factory
}
