package ru.dalvoza.design.navigation.tab

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment

class TabBackStackListener(
    private val owner: TabFlowFragment
) : FragmentManager.OnBackStackChangedListener {

    /**
     * Callbacks from the parent fragment take priority over the activity. If neither provides
     * them, the padding is left unchanged.
     */
    override fun onBackStackChanged() {
        val callbacks = owner.parentFragment as? TabContainerCallbacks ?: owner.activity as? TabContainerCallbacks
        ?: return

        // Все фрагменты, которые лежат в нашем контейнере
        val allInContainer = owner
            .childFragmentManager
            .fragments
            .filterNot { it is DialogFragment }
            .filter { it.view?.parent == owner.views.vgMatchContainer }

        // true, только если контейнер пуст или все его фрагменты помечены как прозрачные
        val shouldShowTabs = allInContainer.all {
            // A fragment with no arguments or no marker counts as non-transparent, so the padding
            // is hidden.
            it.arguments?.getBoolean("app_transparent_marker") == true
        }
        callbacks.setPaddingVisible(shouldShowTabs)
    }
}
