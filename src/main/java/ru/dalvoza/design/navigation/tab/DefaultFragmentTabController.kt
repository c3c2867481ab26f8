/*
 * Switches the tabs of a TabHostFragment and hands the caller the shown tab's TabFlowFragment or
 * its router. Every request goes through switchTab, which calls navigateToTab only when needed and
 * then posts the callback to a main-looper handler. The posted callback looks up the tab fragment
 * among the host's child fragments. Pending posts are dropped when the host's activity is
 * destroyed.
 */
package ru.dalvoza.design.navigation.tab

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.navigation.DefaultRouter
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute.RouteSource

class DefaultFragmentTabController<T, F : TabHostFragment<T, *>>
    (
    val tabsFragment: F
) : TabController<T, F> where T : Enum<T> {

    /**
     * Shared by every posted callback, so one removeCallbacksAndMessages call clears them all.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        tabsFragment.requireActivity().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // A null token removes every pending post, so no callback runs against fragments
                // of a destroyed activity.
                handler.removeCallbacksAndMessages(null)
            }
        })
    }


    /**
     * Returns the first child TabFlowFragment whose getTabName() equals the enum's name, or null
     * if none matches.
     */
    fun TabHostFragment<T, *>.findTabFragment(tab: Enum<*>): TabFlowFragment? =
        childFragmentManager.fragments
            .filterIsInstance<TabFlowFragment>()
            .firstOrNull { it.getTabName() == tab.name }

    override fun showTabAndGetItsRouter(
        tab: CustomerTab,
        source: RouteSource,
        force: Boolean,
        callback: ((DefaultRouter) -> Unit)?,
    ) {
        // Wrapped so switchTab can take it as a callback on the TabFlowFragment.
        switchTab(tab, source, force, callback = callback?.let { DefaultFragmentTabControllerShowTabAndGetItsRouterClosure1x1(it) })
    }

    override fun openTab(tab: CustomerTab, source: RouteSource) {
        showTabAndGetItsRouter(tab, source, force = true, callback = null)
    }
    override fun showFavorites(source: RouteSource, force: Boolean, callback: ((androidx.fragment.app.Fragment) -> Unit)?) {
        // The favorites tab's own fragment is handed on: the callback switches its pager before using its router.
        switchTab(CustomerTab.FAVORITES, source, force, callback)
    }


    fun switchTab(
        tab: CustomerTab,
        source: RouteSource,
        force: Boolean,
        callback: ((TabFlowFragment) -> Unit)?,
    ) {

        val tabs = tabsFragment

        val isSameTab = tabs.getCurrentTab() == tab

        // Checked only for the current tab; for any other tab it is false and navigation happens
        // anyway.
        val hasCachedRouter = if (isSameTab) {
            val tabFragment = tabs.getCurrentTab()?.let { tabs.findTabFragment(it) }
            tabFragment?.getRouter2() != null
        } else false

        // Example: the current tab is FAVORITES, FAVORITES is requested, force is false and the
        // router exists, so the else branch runs without navigating.
        if (force || !isSameTab || !hasCachedRouter) {
            tabs.navigateToTab(tab, source)

            // The lookup runs later on the main looper rather than now, so a fragment added
            // meanwhile can be found; if none matches, the callback is skipped.
            callback?.let { handler.post { tabs.findTabFragment(tab)?.let(callback) } }
        } else {
            callback?.let { handler.post { tabs.findTabFragment(tab)?.let(callback) } }

        }
    }
}
