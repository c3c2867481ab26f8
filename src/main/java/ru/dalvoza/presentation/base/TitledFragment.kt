/*
 * Fragment base that keeps the action bar in step with visibility. When the view is created while
 * the fragment is visible, or when it becomes visible again, it calls updateActionBar. It then
 * reapplies any title that ActionBarTitleSetter stored in its arguments under action_bar_title.
 */
package ru.dalvoza.presentation.base

import android.os.Bundle
import android.view.View
import ru.dalvoza.presentation.base.extension.requireAppCompatActivity

abstract class TitledFragment<P : Presenter> : AbsBaseFragment<P> {
    constructor()

    constructor(layoutId: Int) : super(layoutId)

    abstract fun updateActionBar()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            updateActionBar()
            // This runs after updateActionBar, so a stored title replaces whatever title that
            // method set. With no arguments or no stored title, the action bar stays as
            // updateActionBar left it.
            arguments?.getString("action_bar_title")?.let { text ->
                requireAppCompatActivity().supportActionBar?.setTitle(text)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fragment created while hidden skips this step; onHiddenChanged does it once the
        // fragment is shown.
        if (!isHidden) {
            updateActionBar()
            arguments?.getString("action_bar_title")?.let { text ->
                requireAppCompatActivity().supportActionBar?.setTitle(text)
            }
        }
    }
}
