/*
 * Base for a scanner screen's container, which keeps the fragment's router and the presenter's
 * optional screen side.
 */
package mvp

import androidx.fragment.app.Fragment
import app.navigation.DefaultRouter

/**
 * The part of a scanner screen that lives with the hosting fragment: it opens screens on the
 * fragment's router ([containerView]) and forwards results to the presenter's screen side.
 */
abstract class BaseViewContainer<LogicView : BaseLogicView, ScreenView : BaseScreenView>(
    dependencies: ViewContainerDependencies
) {
    protected val containerView: DefaultRouter = dependencies.router
    private val screenView: BaseScreenView? = dependencies.screenView

    /**
     * The generic cast is unchecked, so a wrong screen type fails only where the caller uses it; a
     * missing one throws IllegalStateException.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun viewOrThrow(): ScreenView =
        checkNotNull(screenView) { "No screen view attached to ${javaClass.simpleName}" } as ScreenView

    /** Called once the hosting fragment is created. */
    open fun bindFragment(fragment: Fragment) = Unit
}
