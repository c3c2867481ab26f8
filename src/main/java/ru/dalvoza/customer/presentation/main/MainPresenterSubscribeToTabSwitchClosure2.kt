/*
 * Maps a tab event to the CustomerTab whose enum name equals tabName exactly; if there is no
 * match, first throws NoSuchElementException.
 */
package ru.dalvoza.customer.presentation.main

import ru.dalvoza.presentation.base.navigation.NavigationEvent

object MainPresenterSubscribeToTabSwitchClosure2 : (NavigationEvent.TabEvent) -> CustomerTab {
    override fun invoke(event: NavigationEvent.TabEvent): CustomerTab = enumValues<CustomerTab>().first { it.name == event.tabName }
}
