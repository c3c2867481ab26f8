/*
 * Base class for a presenter fragment that hosts tabs. Subclasses switch to a CustomerTab for a
 * route source and report the current tab, or null.
 */
package ru.dalvoza.design.navigation.tab

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.presentation.base.AbstractPresenterFragment
import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute.RouteSource

abstract class TabHostFragment<T, P : Presenter> : AbstractPresenterFragment<P>
    where T : Enum<T> {

    constructor() : super()

    constructor(layoutId: Int) : super(layoutId)

    abstract fun navigateToTab(tab: CustomerTab, source: RouteSource)

    abstract fun getCurrentTab(): CustomerTab?

}
