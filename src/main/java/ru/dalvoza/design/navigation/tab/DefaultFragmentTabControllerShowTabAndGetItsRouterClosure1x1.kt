/*
 * Function object that takes a TabFlowFragment and passes the DefaultRouter from its getRouter2()
 * to the callback it was built with.
 */
package ru.dalvoza.design.navigation.tab

import app.navigation.DefaultRouter

internal class DefaultFragmentTabControllerShowTabAndGetItsRouterClosure1x1(
    private val onRouterPreparedCallback: (DefaultRouter) -> Unit
) : (TabFlowFragment) -> Unit {

    override fun invoke(tabFlowFragment: TabFlowFragment) {
        onRouterPreparedCallback.invoke(tabFlowFragment.getRouter2())
    }
}
