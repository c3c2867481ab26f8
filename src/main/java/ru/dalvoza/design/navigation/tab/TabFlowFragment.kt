/*
 * Hosts one tab's navigation. Each instance owns a Cicerone router, and its commands open screens
 * in the child FragmentManager through a navigator that is attached in onResume and detached in
 * onPause. The first screen comes from the subclass's createTabFragment for the tab name stored in
 * the arguments. Back presses go first to the top child and then to the child back stack. On save,
 * the fragment records whether the tab is visible and whether the top child sits in the match
 * container; on restore, it tells the parent fragment or activity whether to show its padding.
 */
package ru.dalvoza.design.navigation.tab

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.Cicerone
import app.navigation.DefaultRouter
import app.navigation.DialogScreenWrapper
import app.navigation.FragmentNavigator2
import app.navigation.RouterProvider
import app.navigation.fragmentScreen
import ru.dalvoza.design_common.databinding.FragmentTabContainerBinding
import ru.dalvoza.presentation.base.extension.dp
import ru.dalvoza.presentation.base.navigation.BackPressHandler
import ru.pridano.customer.R

/**
 * базовый класс для flow-фрагментов вкладок: собственный роутер
 * и навигатор поверх дочернего FragmentManager
 */
abstract class TabFlowFragment :
    Fragment(R.layout.fragment_tab_container),
    RouterProvider,
    BackPressHandler {

    /**
     * навигатор создается 1 раз
     */
    private lateinit var navigator: FragmentNavigator2

    /**
     * нижний отступ контейнера vgPaddingContainer
     */
    open val bottomMargin: Int = 56.dp()

    internal val views by viewBinding(FragmentTabContainerBinding::bind)

    fun getTabName() = this.arguments?.getString("tab").orEmpty()

    private val ci = Cicerone.create(DefaultRouter())

    override fun getRouter2(): DefaultRouter = this.ci.router

    override fun consumeBackPress(): Boolean {

        val presentedBackPress = childFragmentManager.fragments.lastOrNull() as? BackPressHandler

        // сначала даем обработать верхнему дочернему фрагменту
        if (presentedBackPress?.consumeBackPress() == true) {
            return true
        }

        // When the child back stack is empty, this returns false and leaves the press unconsumed.
        val wasBackPressedByOwnTabRouter = childFragmentManager.backStackEntryCount > 0

        if (wasBackPressedByOwnTabRouter) {
            childFragmentManager.popBackStack()
        }

        return wasBackPressedByOwnTabRouter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // стартовый экран вкладки открывается только если его еще нет
        if ((childFragmentManager.findFragmentById(R.id.vgPaddingContainer) == null)) {
            getRouter2().dispatch(
                DialogScreenWrapper(
                    createTabFragment(
                        getTabName()
                    )
                        .fragmentScreen()
                )
            )
        }

        // A new TabBackStackListener is added on every call of onActivityCreated.
        childFragmentManager.addOnBackStackChangedListener(
            TabBackStackListener(
                this,
            )
        )

        // Only a tab saved while visible updates its host. The padding is shown unless the top
        // child was in vgMatchContainer.
        if ((savedInstanceState == null).not()) {
            if (savedInstanceState!!.getBoolean("visibility")) {

                // восстанавливаем у хоста видимость отступа по сохраненному контейнеру
                (
                    (
                        (
                            (
                                this.parentFragment
                                    as? TabContainerCallbacks
                                )
                                ?: (
                                    this.activity as?
                                        TabContainerCallbacks
                                    )
                            )
                        )?.setPaddingVisible(
                        savedInstanceState.getBoolean("match_container").not()
                    )
                )
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // при скрытии вкладки закрываем открытые диалоги
        if (hidden) {
            childFragmentManager.fragments.forEach {
                (it as? DialogFragment)?.dismissAllowingStateLoss()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val navigatorHolder = this.ci.getNavigatorHolder()
        // Built on the first resume and reused afterwards. Until setNavigator runs, Cicerone holds
        // dispatched commands, so the start screen dispatched in onActivityCreated opens here.
        if (!::navigator.isInitialized) {
            navigator = FragmentNavigator2(
                childFragmentManager,
                R.id.vgPaddingContainer,
                R.id.vgMatchContainer,
            ) {}
        }
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        super.onPause()

        // Detaching keeps commands from touching fragments while paused; they wait for the next
        // resume.
        ci.getNavigatorHolder().removeNavigator()
    }

    /**
     * сохраняем видимость самого [TabFlowFragment]
     * и то, находится ли верхний фрагмент в vgMatchContainer
     */
    override fun onSaveInstanceState(outState: Bundle) {

        // True when the top child is the fragment in vgMatchContainer. It is also true when there
        // are no children, since both sides are then null.
        val paddingContainerVisible = (
            childFragmentManager.fragments.lastOrNull() ==
                childFragmentManager.findFragmentById(R.id.vgMatchContainer)
            )

        outState.putBoolean(
            "visibility",
            this.isVisible,
        )
        outState.putBoolean(
            "match_container",
            paddingContainerVisible,
        )

        super.onSaveInstanceState(outState)
    }

    /**
     * Applies bottomMargin, which subclasses may override, to the layout params of
     * vgPaddingContainer once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (views.vgPaddingContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bottomMargin
    }

    abstract fun createTabFragment(
        tabName: String,
    ): Fragment

    companion object {
        /** Names the tab this flow shows (getTabName() reads it back). */
        fun TabFlowFragment.putTabName(tabName: String) {
            // Reuses an existing bundle so that other arguments are kept.
            arguments = (arguments ?: Bundle()).apply { putString("tab", tabName) }
        }
    }
}
