/*
 * Switches tabs by first returning to NavigationActivity through the screen navigator, then
 * selecting the tab on the presenter.
 */
package ru.dalvoza.customer.presentation.main

import ru.dalvoza.customer.presentation.NavigationActivity

class MainPresenterSubscribeToTabSwitchClosure3(private val presenter: MainPresenter) : (CustomerTab) -> Unit {

    override fun invoke(tab: CustomerTab) {
        presenter.screenNavigator.returnToActivity(NavigationActivity::class.java)
        presenter.selectTab(tab)
    }
}
