/*
 * Filter predicate that keeps only SwitchTab events and drops any other TabEvent.
 */
package ru.dalvoza.customer.presentation.main

import ru.dalvoza.presentation.base.navigation.NavigationEvent

object MainPresenterSubscribeToTabSwitchClosure : (NavigationEvent.TabEvent) -> Boolean {

    override fun invoke(event: NavigationEvent.TabEvent): Boolean =
        event is NavigationEvent.TabEvent.SwitchTab
}
