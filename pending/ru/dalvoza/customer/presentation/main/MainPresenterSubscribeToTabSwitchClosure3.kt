package ru.dalvoza.customer.presentation.main

import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.presentation.base.navigation.NavigationEvent

class MainPresenterSubscribeToTabSwitchClosure3(private val presenter: MainPresenter) : (NavigationEvent.TabEvent.SwitchTab) -> Unit {

    override fun invoke(event: NavigationEvent.TabEvent.SwitchTab) {
        // The navigation activity is brought back first, so the tab is chosen on a visible screen.
        presenter.screenNavigator.returnToActivity(NavigationActivity::class.java)
        presenter.selectTab(CustomerTab.valueOf(event.tabName), event.source)
    }
}
